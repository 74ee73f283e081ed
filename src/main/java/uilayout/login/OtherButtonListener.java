/*
 * Other-button handler on CreateRoleScreen; it switches the menu scene to state 3, as the matching
 * button on EnterGameOptionScreen does.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;

final class OtherButtonListener implements View.OnClickListener {
	private CreateRoleScreen owner;

	OtherButtonListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick (View v) {
		GameScreen.instance.menuScene.changeState(3);
	}
}
