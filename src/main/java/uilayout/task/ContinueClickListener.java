/*
 * Reports the click to the tutorial, then hides the panel and continues the selected room's task
 * through the game controller.
 */
package uilayout.task;

import android.view.View;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import tutorial.TutorialManager;

final class ContinueClickListener implements android.view.View.OnClickListener {
	private TaskPanel task;

	ContinueClickListener(TaskPanel task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		TutorialManager.getInstance().onFocusClicked(view);
		final RoomInfo room = task.getSelectedRoom();
		// With no room selected, only the tutorial is told.
		if (room != null) {
			task.hide();
			GameScreen.controller.continueTask(room.id);
		}
	}
}
