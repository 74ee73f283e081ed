package uilayout.task;

import android.view.View;

/**
 * Exit button of the NPC task page.
 */
final class CancelClickListener implements View.OnClickListener {

	private NpcCompleteScreen screen;

	CancelClickListener(NpcCompleteScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.hide();
	}
}
