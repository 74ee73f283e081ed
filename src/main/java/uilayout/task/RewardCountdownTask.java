/*
 * Background loop that wakes every ten seconds while the screen's counting flag is set. It
 * recomputes the whole minutes left, pushes the new text, and clears the flag at zero minutes.
 */
package uilayout.task;

final class RewardCountdownTask implements Runnable {

	private RewardScreen screen;

	RewardCountdownTask(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		int seconds;
		while (screen.counting) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			// For example, totalSeconds 3600 with 125 seconds elapsed gives (3600 - 125) / 60 = 57
			// minutes.
			seconds = (int) ((System.currentTimeMillis() - screen.startTime) / 1000);
			screen.remainMinutes = (screen.totalSeconds - seconds) / 60;
			screen.updateTimeText();
			if (screen.remainMinutes <= 0) {
				screen.counting = false;
			}
		}
	}
}
