/*
 * Refresh button handler that opens AcceptRewardDialog in mode 1 with the accept_reward_desc text
 * and no task or reward.
 */
package uilayout.task;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class RewardReflashClickListener implements View.OnClickListener {

	private RewardScreen screen;

	RewardReflashClickListener(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		AcceptRewardDialog.show(1, null, null,
				GameScreen.activity.getString(R.string.accept_reward_desc));
	}
}
