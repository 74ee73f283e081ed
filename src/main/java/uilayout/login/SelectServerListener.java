/*
 * Select-button handler for ServersListScreen; refreshSelection commits the highlighted server, if
 * there is one, then closes the list.
 */
package uilayout.login;

import android.view.View;

final class SelectServerListener implements View.OnClickListener {
	private ServersListScreen owner;

	SelectServerListener(ServersListScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		this.owner.refreshSelection();
	}
}
