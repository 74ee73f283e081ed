/*
 * UI-thread step after a row tap. It redraws the list and updates the accept button for the
 * selected reward; an out-of-range selection leaves the button as it was.
 */
package uilayout.task;

import app.protocol.RoomInfo;

final class RewardRefreshTask implements Runnable {

	private RewardScreen screen;

	RewardRefreshTask(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.adapter.notifyDataSetChanged();
		RoomInfo task = RewardScreen.getSelectedReward(screen);
		if (task != null) {
			RewardScreen.updateAcceptButton(screen, task);
		}
	}
}
