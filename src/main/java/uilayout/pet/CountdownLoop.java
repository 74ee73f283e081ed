/*
 * Background ticker that ages a DrillFailPanel's remaining times and posts a DrillFailRefresher to
 * the UI thread after each tick, but only while the panel's started flag is false.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

// 定时刷新循环任务
final class CountdownLoop implements Runnable {
	private DrillFailPanel owner;
	CountdownLoop(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}

	@Override
	public void run() {
		// Runs off the UI thread until fetching turns false or a newer loop replaces it, checking
		// every 500 ms.
		while(owner.fetching && owner.countdown == this) {
			if (!owner.started) {
				long now = System.currentTimeMillis();
				// Elapsed ms since the last tick; after 1000 ms a slot at 2500 becomes 1500 and
				// one at 800 becomes -1, while a slot at exactly 0 does not keep the loop alive.
				int dt = (int) (now - owner.startTime);
				boolean over = true;
				for (int i = 0; i < owner.remainingTimes.length; i++) {
					owner.remainingTimes[i] = (int) (owner.remainingTimes[i] - dt);
					if (owner.remainingTimes[i] < 0) {
						owner.remainingTimes[i] = -1;
					}
					if (owner.remainingTimes[i] > 0) {
						over = false;
					}
				}
				
				// Moving the base forward keeps the next tick from subtracting the same time
				// twice.
				owner.startTime = now;
				
				if (over) {
					DrillFailPanel.stopFetching(owner);
				}
				GameScreen.activity.runOnUiThread(new DrillFailRefresher(owner));
			}

			try {
				Thread.sleep(500);
			} catch (InterruptedException ie) {
				
			}
		}
	}
}
