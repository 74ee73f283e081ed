/*
 * Click handler that sends world-scene action 2 with argument -1, then sets the static
 * ContinuousFightScreen.visible flag to true.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class ClaimRewardClickListener implements View.OnClickListener {
	ClaimRewardClickListener(ContinuousFightScreen contiFight) {
		this.contiFight = contiFight;
	}

	private ContinuousFightScreen contiFight = null;

	public final void onClick(View v) {
		GameScreen.instance.worldScene.sendAction((byte) 2, -0x0001);
		ContinuousFightScreen.visible = true;
	}
}
