package jobs.pets;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import app.slide.MenuPanel;
import com.lanmera.GameRun;
import org.robolectric.shadows.ShadowDialog;

/** The game in the world with a new role, whose pets and bag the stand-in server holds. */
public abstract class PetRun extends GameRun {
	/**
	 * A menu dock button's code, as its click hands it on (ItemButton, ExtraButton); the dock
	 * belongs to the world HUD's work.
	 */
	protected void menu(int code) {
		MenuPanel.dispatchAction(code);
	}

	/**
	 * Taps the person of the name on the map, which walks the hero there and opens its wheel, then
	 * the wheel's item (SelreRia.onItemAction).
	 */
	protected void wheel(final String name, final int item) throws Exception {
		openWheel(actor(name));
		tap(game.touchControl.findItem(item));
	}

	/**
	 * The view in the page on top first (pages under it keep their views, with the same ids),
	 * then in the activity and its dialogs.
	 */
	@Override
	protected View view(int id) {
		View view = activity.currentPage == null ? null : activity.currentPage.rootView.findViewById(id);
		return view != null && view.isShown() ? view : super.view(id);
	}

	/** Runs frames until the view is there and shows the text. */
	protected void untilText(final int id, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				View view = activity.findViewById(id);
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					view = view == null && dialog.isShowing() ? dialog.findViewById(id) : view;
				}
				return view != null && text.equals(((TextView) view(id)).getText().toString());
			}
		});
	}
}
