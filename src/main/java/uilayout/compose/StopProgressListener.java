package uilayout.compose;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class StopProgressListener implements View.OnClickListener{
	private ComposeInfoPanel owner;
	private Dialog dialog;

	StopProgressListener(ComposeInfoPanel composeInfoView, Dialog dialog) {

		this.owner = composeInfoView;
		this.dialog = dialog;
	}
	

	/**
	 * Already on the UI thread, but the finish is still posted. The ticker sees running false and
	 * stops at its next check.
	 */
	@Override
    public void onClick(View v) {
		// close the dialog.
		dialog.dismiss();
		
		// stop the current composing progress
		owner.running = false;
		// A pendingId of -1 means there is no compose to end.
		if (owner.pendingId != -1)
			GameScreen.instance.worldScene.endCompose(owner.pendingId);
		
		// either reset the progress or send the finish messages.
		GameScreen.instance.activity.runOnUiThread(new ProgressFinishTask(owner));
	}
}
