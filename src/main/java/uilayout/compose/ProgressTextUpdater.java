/*
 * Posted to the UI thread on each ProgressTicker pass; it sets the bar to elapsed over total time
 * and the text to the remaining whole seconds.
 */
package uilayout.compose;

import android.widget.TextView;

import app.math.MathUtil;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.ProgressView;

final class ProgressTextUpdater implements Runnable{
	private ProgressView progressIcon;
	private ComposeInfoPanel owner;
	private TextView timeText;
	private long totalTime, elapsedTime;

	
	ProgressTextUpdater(ComposeInfoPanel view, long totalTime, long elapsedTime, ProgressView progressIcon, TextView timeText) {

		this.owner = view;
		this.totalTime = totalTime;
		this.elapsedTime = elapsedTime;
		this.progressIcon = progressIcon;
		this.timeText = timeText;
	}

	@Override
    public void run() {
		// Truncated to seconds and floored at 0: total 15000 and elapsed 6200 give 8800 ms, which
		// shows 8.
		int remaining = (int)(totalTime - elapsedTime) / 1000;
		if (remaining < 0)
			remaining = 0;
		
		// update the progress and text
		float progress = (float) elapsedTime / totalTime;
		// Clamped to 0..1, so a pass after totalTime shows a full bar.
		progress = (float) MathUtil.clampDouble(progress, 0.0, 1.0);
		progressIcon.setProgress(progress);
		
		String timeStr = GameScreen.instance.activity.getString(R.string.card_compose_progress_time);
		timeStr = MathUtil.replacePlaceholder(timeStr, "" + remaining);

		// update progress tips;			
		timeText.setText(timeStr);
	}		
}
