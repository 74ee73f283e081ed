/*
 * Row-click handler for the server list. The clicked position goes to selectServer, so a first tap
 * highlights a row and a second tap on the same row confirms it.
 */
package uilayout.login;

import android.view.View;
import android.widget.AdapterView;

final class ServerItemClickListener implements AdapterView.OnItemClickListener {
	private ServersListScreen owner;

	ServerItemClickListener(ServersListScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onItemClick(AdapterView adapter, View view, int position, long id) {
		this.owner.selectServer(position);
	}
}
