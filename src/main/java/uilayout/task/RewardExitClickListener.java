/*
 * Exit button handler that hides the reward screen, which also clears its counting flag.
 */
package uilayout.task;

import android.view.View;

final class RewardExitClickListener implements View.OnClickListener {

	private RewardScreen screen;

	RewardExitClickListener(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.hide();
	}
}
