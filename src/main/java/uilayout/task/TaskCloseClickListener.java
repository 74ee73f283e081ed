package uilayout.task;

import android.view.View;

/**
 * Exit button of the NPC task list.
 */
final class TaskCloseClickListener implements View.OnClickListener {

	private NpcTaskListScreen screen;

	TaskCloseClickListener(NpcTaskListScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.hide();
	}
}
