/*
 * Puts the prepared timeString into the time view on the UI thread; timeText must already be bound
 * by onShown.
 */
package uilayout.task;

final class RewardTimeTextUpdater implements Runnable {

	private RewardScreen screen;

	RewardTimeTextUpdater(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.timeText.setText(screen.timeString);
	}
}
