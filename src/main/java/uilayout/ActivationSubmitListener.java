/*
 * Handles the activation screen's submit tap. Empty input only shows a toast and leaves the screen
 * open. Otherwise the code is sent to the world scene and the screen closes.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class ActivationSubmitListener implements View.OnClickListener {
	
	private ActivationCodeScreen owner;
	
	ActivationSubmitListener(ActivationCodeScreen screen) {
		owner = screen;
	}

	@Override
	public final void onClick(View v) {
		String code = owner.codeInput.getText().toString();
		
		if (code == null || code.length() == 0) {
			GameScreen.instance.showToast("请输入激活码");
		} else {
			GameScreen.instance.worldScene.sendActivationCode(code);
			owner.close();
		}
	}
}
