/*
 * Exit-button handler for ServersListScreen, whose hide restores the menu scene's previous state
 * rather than a fixed one.
 */
package uilayout.login;

import android.view.View;

final class ExitServersListener implements View.OnClickListener {
	private ServersListScreen owner;

	ExitServersListener(ServersListScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		owner.hide();
	}
}
