/*
 * Other-button handler for EnterGameOptionScreen; like the one on CreateRoleScreen, it switches
 * the menu scene to state 3.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;

final class ServerOtherListener implements View.OnClickListener {
	private EnterGameOptionScreen owner;

	ServerOtherListener(EnterGameOptionScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		GameScreen.instance.menuScene.changeState(3);
	}
}
