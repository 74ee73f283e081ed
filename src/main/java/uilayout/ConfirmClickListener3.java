package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * Sends action 1 before hiding, so the request goes out while the screen state is still intact.
 */
final class ConfirmClickListener3 implements View.OnClickListener {
	ConfirmClickListener3(ContinuousFightScreen _fightScreen) {
		fightScreen = _fightScreen;
	}

	public final void onClick(View view) {
		GameScreen.instance.worldScene.sendAction((byte) 1, -0x0001);
		fightScreen.hide();
	}

	private ContinuousFightScreen fightScreen = null;
}
