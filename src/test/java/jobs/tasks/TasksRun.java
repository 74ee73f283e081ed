package jobs.tasks;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import java.util.concurrent.Callable;

import app.scene.Actor;
import app.scene.SceneManager;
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
	protected void wheel(int item) {
		Actor guide = null;
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			if ("Guide".equals(SceneManager.elements[i].bubbleText)) {
				guide = SceneManager.elements[i];
			}
		}
		assertNotNull(guide);
		game.touchControl.setTarget(guide);
		game.touchControl.onItemAction(item);
	}

	/** A menu dock button's code, as its click hands it on. */
	protected void menu(int code) {
		MenuPanel.dispatchAction(code);
	}

}
