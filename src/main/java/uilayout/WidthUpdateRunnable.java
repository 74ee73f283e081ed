/*
 * Sets the progress bar's layout to progressView.progress times the ratio in width and to the
 * background bar's height.
 */
package uilayout;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class WidthUpdateRunnable implements Runnable {
	
	private ProgressView progressView;
	private float modifedRatio;

	WidthUpdateRunnable(ProgressView progressView, float modifedRate) {
		this.progressView = progressView;
		this.modifedRatio = modifedRate;

	}

	public final void run() {
		int width = (int) (progressView.progress * modifedRatio);
		// Widths under 10 px collapse to 0. With progress 300, a ratio of 0.02 gives 6 and so 0,
		// while a ratio of 0.5 gives 150.
		if (width < 10) {
			width = 0;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = width;
		layoutParams.height = progressView.backgroundBar.getHeight();
		progressView.progressBar.setLayoutParams(layoutParams);
	}
}
