package uilayout.task;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class GiveUpClickListener implements android.view.View.OnClickListener {
	private TaskPanel task;

	GiveUpClickListener(TaskPanel task) {
		this.task = task;
	}

	/**
	 * This listener never gives up the task itself; it passes task.giveUpCallback to the confirm
	 * dialog.
	 */
	@Override
	public final void onClick(View view) {
		// ask for a second confirmation before giving up the task
		GameScreen.activity.showConfirmDialog(task.giveUpCallback, R.string.second_confirm_task_give_up);
	}
}
