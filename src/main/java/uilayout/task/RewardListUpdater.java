/*
 * Runs on the UI thread to swap in a new reward array. A null or empty array leaves the list
 * empty. It then clears the selection, resets the accept button to disabled and redraws the list.
 */
package uilayout.task;

import app.protocol.RoomInfo;

final class RewardListUpdater implements Runnable {

	private RewardScreen screen;

	private RoomInfo[] rewards;

	RewardListUpdater(RewardScreen screen, RoomInfo[] rewards) {
		this.screen = screen;
		this.rewards = rewards;
	}

	@Override
	public final void run() {
		screen.rewards.clear();
		if (rewards != null && rewards.length > 0) {
			for (int i = 0; i < rewards.length; i++) {
				screen.rewards.add(rewards[i]);
			}
		}
		// Passes false because this run already notifies the adapter itself.
		screen.select(-1, false);
		RewardScreen.updateAcceptButton(screen, null);
		screen.adapter.notifyDataSetChanged();
	}
}
