/*
 * Accept button on the reward screen. For a selected reward with vip 3 it asks the controller to
 * submit that task by id; otherwise it opens AcceptRewardDialog in mode 0 for the reward; with no
 * selection it does nothing.
 */
package uilayout.task;

import android.view.View;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;

final class RewardAcceptClickListener implements View.OnClickListener {

	private RewardScreen screen;

	RewardAcceptClickListener(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		RoomInfo rewardInfo = RewardScreen.getSelectedReward(screen);
		if (rewardInfo != null) {
			if (rewardInfo.vip == 3) {
				// 提交悬赏
				GameScreen.controller.requestTaskSubmit(rewardInfo.id);
			} else {
				AcceptRewardDialog.show(0, rewardInfo, null, "");
			}
		}
	}
}
