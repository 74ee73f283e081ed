/*
 * Wraps an inflated progress layout holding a background bar and a fill bar whose drawable the
 * caller picks. setProgress resets the stored progress to 0 and starts a new thread running a
 * WidthWaitRunnable with the target percent, so each call starts another thread. attachTo adds the
 * root to a parent, which works only once because a view can have just one parent.
 */
package uilayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

public final class ProgressView {

	LinearLayout backgroundBar, progressBar;
	private RelativeLayout rootLayout;

	int progress;

	public ProgressView(int progressResId) {
		this(R.drawable.main_menu_04, progressResId);
	}

	private ProgressView(int backgroundResId, int progressResId) {
		LayoutInflater inflater = LayoutInflater
				.from(GameScreen.instance.activity);
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.ui_custom_progress, null);
		backgroundBar = (LinearLayout) rootLayout
				.findViewById(R.id.custom_progress_bg);
		backgroundBar.setBackgroundResource(R.drawable.main_menu_04);
		progressBar = (LinearLayout) rootLayout
				.findViewById(R.id.custom_progress_bar);
		progressBar.setBackgroundResource(progressResId);
	}

	public final void setProgress(float percent) {
		progress = 0;
		new Thread(new WidthWaitRunnable(this, percent)).start();
	}

	public final void attachTo(ViewGroup layout) {
		layout.addView(rootLayout);
	}
}
