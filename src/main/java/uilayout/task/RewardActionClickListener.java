package uilayout.task;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * Ok button of the reward dialog: mode 0 accepts the shown task, mode 1 pays for a fresh reward
 * list, mode 2 only closes. The dialog closes in every mode.
 */
final class RewardActionClickListener implements View.OnClickListener {

	private AcceptRewardDialog page;

	RewardActionClickListener(AcceptRewardDialog page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		switch (page.mode) {
		case 0:
			if (page.task != null) {
				GameScreen.controller.requestTaskInfo(page.task.id);
			}
			break;
		case 1:
			GameScreen.controller.requestRewardList(RewardScreen.getInstance().npcId);
			break;
		}
		AcceptRewardDialog.dismissDialog(page);
	}
}
