/*
 * Enter-button handler for EnterGameOptionScreen; a click goes straight to the menu scene's
 * onServerSelected, the same call EnterRoleListener makes after its nickname check.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;

final class ConfirmServerListener implements View.OnClickListener {
	private EnterGameOptionScreen owner;

	ConfirmServerListener(EnterGameOptionScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		GameScreen.instance.menuScene.onServerSelected();
	}
}
