package uilayout.task;

import android.view.View;

/**
 * Exit button of the task list.
 */
final class NpcClickListener implements View.OnClickListener {

	private TaskScreen screen;

	NpcClickListener(TaskScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.hide();
	}
}
