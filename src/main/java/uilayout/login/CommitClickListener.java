/*
 * Commit-button handler for RegisterScreen; a click calls the menu scene's submitRegister and does
 * not consult the stored screen reference.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;

final class CommitClickListener implements View.OnClickListener {
	private RegisterScreen owner;

	CommitClickListener(RegisterScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		GameScreen.instance.menuScene.submitRegister();
	}
}
