/*
 * Waits until the background bar reports a width, stores that width as progressView.progress, then
 * posts a WidthUpdateRunnable with the ratio clamped to 0..1 to the UI thread.
 */
package uilayout;

import app.math.MathUtil;

import com.lanmera.GameScreen;

final class WidthWaitRunnable implements Runnable {
	
	private ProgressView progressView;
	private float modifedRatio;

	WidthWaitRunnable(ProgressView progressView, float modifedRate) {
		this.progressView = progressView;
		this.modifedRatio = modifedRate;

	}

	public final void run() {
		// Polls every 200 ms. Because it sleeps in a loop, it blocks whatever thread runs it.
		while (progressView.progress == 0) {
			progressView.progress = progressView.backgroundBar.getWidth();
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A ratio of 1.4 becomes 1.0, and -0.2 becomes 0.0.
		float modifedRate = (float) MathUtil.clampDouble(modifedRatio, 0.0d,
				1.0d);
		GameScreen.instance.activity.runOnUiThread(new WidthUpdateRunnable(
				progressView, modifedRate));
	}
}
