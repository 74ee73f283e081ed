/*
 * Shows a non-cancelable compose progress dialog and stores it in owner.progressDialog so
 * ProgressFinishTask can close it later. When the count field holds a positive number, it resets
 * the panel's progress state and starts a ProgressTicker thread that paces the compose requests
 * and updates the bar and time text. The stop button gets a StopProgressListener whether or not a
 * thread was started.
 */
package uilayout.compose;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

import org.obvorio.framework.android.game.a.a_2;

import uilayout.ProgressView;

final class ComposeCallbackListener implements a_2{

	private ComposeInfoPanel owner;

	ComposeCallbackListener(ComposeInfoPanel composeInfoView) {

		this.owner = composeInfoView;
	}
	
	

	@Override
    public void a() {
		// popup the compose dialog.
		View progressLayout = owner.inflateLayout(R.layout.ui_compose_progress);
		ProgressView progress = new ProgressView(R.drawable.main_menu_02);
        android.app.Dialog dialog = GameScreen.instance.activity.createDialog(progressLayout);
		owner.progressDialog = dialog;
		dialog.setCancelable(false);
		dialog.show();
		LinearLayout progressBar = (LinearLayout) progressLayout.findViewById(R.id.compose_progress_bar_bg);
		TextView timeText = (TextView) progressLayout.findViewById(R.id.compose_progress_time);
		progress.attachTo(progressBar);
		ImageButton stopBtn = (ImageButton) progressLayout.findViewById(R.id.compose_progress_btn_stop);
		
		
		// 非阻塞式更新进度使用！
		// trigger the worker to execute the compose code.
		int count = MainActivity.readIntText(owner.countText);
		if (count > 0) {
			// composeTime is taken as seconds per item: composeTime 5 with count 3 gives totalTime
			// 15000 ms and singleTime 5000 ms.
			long totalTime = owner.item.composeTime * count * 1000;
			long singleTime = totalTime / count;
			long startTime = System.currentTimeMillis();
			
			// Set before the thread starts, so the ticker sees running true, no finished items and
			// the start time as its last tick.
			owner.running = true;
			owner.progressCount = 0; // reset
			owner.lastTickTime = startTime;

			new Thread(new ProgressTicker(owner, startTime, singleTime, totalTime, progress, timeText)
			).start();
				
		}
		

		stopBtn.setOnClickListener(new StopProgressListener(owner, dialog));
	}

	@Override
    public void b() {
	}
}
