package jobs.tasks;

import static org.junit.Assert.assertNotNull;

import android.view.View;


import app.slide.MenuPanel;
import com.lanmera.GameRun;

/** The task jobs' runs: the world entered, the Guide's wheel, pages driven by their own views. */
abstract class TasksRun extends GameRun {

	/** A view of the page on top (pages under it may hold views of the same id). */
	protected View page(int id) {
		View view = activity.currentPage.rootView.findViewById(id);
		assertNotNull(view);
		return view;
	}

	/** Chooses an item of the Guide's wheel, as the wheel's item does (WheelItem via the activity). */
	protected void wheel(int item) throws Exception {
		game.touchControl.setTarget(actor("Guide"));
		game.touchControl.onItemAction(item);
	}

	/** A menu dock button's code, as its click hands it on. */
	protected void menu(int code) {
		MenuPanel.dispatchAction(code);
	}

}
