/*
 * Exit-button handler for EnterGameOptionScreen; a click calls its hide, which switches the menu
 * scene to state 0.
 */
package uilayout.login;

import android.view.View;

final class BackServerListener implements View.OnClickListener {
	private EnterGameOptionScreen owner;

	BackServerListener(EnterGameOptionScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		this.owner.hide();
	}
}
