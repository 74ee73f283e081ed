/*
 * Exit-button handler for RegisterScreen; a click calls its hide, which switches the menu scene to
 * state 0.
 */
package uilayout.login;

import android.view.View;

final class ExitRegisterListener implements View.OnClickListener {
	private RegisterScreen owner;

	ExitRegisterListener(RegisterScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		this.owner.hide();
	}
}
