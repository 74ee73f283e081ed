/*
 * Exit-button handler for CreateRoleScreen; a click calls its hide, which sets the menu scene to
 * state 0.
 */
package uilayout.login;

import android.view.View;

final class ExitRoleClickListener implements View.OnClickListener {
	private CreateRoleScreen owner;

	ExitRoleClickListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick (View view) {
		this.owner.hide();
	}
}
