/*
 * Worker loop behind the compose progress dialog. Roughly every 300 ms it sends a compose request
 * if singleTime has passed since the last one and items remain. It ends the run once the total
 * time has passed and every chosen item has been sent, and on each pass it posts a bar and text
 * update. The loop stops when owner.running turns false, whether that happens here or through the
 * stop button.
 */
package uilayout.compose;

import android.widget.TextView;

import com.lanmera.GameScreen;

import uilayout.ProgressView;

final class ProgressTicker  implements Runnable{
	private ProgressView progressIcon;
	private ComposeInfoPanel owner;
	private TextView timeText;
	private long startTime, singleTime, totalTime;

	
	ProgressTicker(ComposeInfoPanel view, long startTime, long singleTime, long totalTime, ProgressView progressIcon, TextView timeText) {

		this.owner = view;
		this.startTime = startTime;
		this.singleTime = singleTime;
		this.totalTime = totalTime;
		this.progressIcon = progressIcon;
		this.timeText = timeText;
	}

	@Override
    public void run() {		
		while (owner.running == true) {			
			long currentTime = System.currentTimeMillis();
			long elapsedTime = currentTime - startTime;			
			
			// With singleTime 5000 and count 3, requests go out near 5, 10 and 15 seconds, because
			// lastTickTime starts at the start time.
			if (currentTime - owner.lastTickTime >= singleTime) {
				if (owner.isProgressDone() == false) {
					GameScreen.instance.worldScene.sendCompose(
							owner.item.id, owner.mode
							);
					// reset the timestamp.
					owner.lastTickTime = currentTime;
					
					// count the finished item.
					owner.progressCount ++;
				}
			}

			// all items done: stop and close the progress.
			if (elapsedTime >= totalTime && owner.isProgressDone()) {
				// Clearing running ends the loop after this pass's update and sleep, so the finish
				// task is posted once.
				owner.running = false;
				if (owner.pendingId != -1)
					GameScreen.instance.worldScene.endCompose(owner.pendingId);
				GameScreen.instance.activity.runOnUiThread(new ProgressFinishTask(owner));
			}
				
			
			// update progress
			GameScreen.instance.activity.runOnUiThread(
					new ProgressTextUpdater(owner, totalTime, elapsedTime, progressIcon, timeText)
					);

			// try to sleep 300 ms.
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
	}	
}
