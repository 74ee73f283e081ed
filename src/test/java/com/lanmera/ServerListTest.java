/*
 * Opens the server list through the enter screen's other button and checks that the list keeps the
 * enter screen as its child page. It then selects a server and expects the enter screen back on
 * top, with the list hidden.
 */
package com.lanmera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import com.xgame91.R;
import uilayout.login.EnterGameOptionScreen;
import uilayout.login.ServersListScreen;

/** The server list opens over the enter screen, a server is picked and the list goes back. */
public class ServerListTest extends GameRun {
	@Test
	public void theServerListPicksAServerAndReturns() throws Exception {
		signIn("ann");
		click(R.id.enter_game_option_other_btn);
		untilPage(ServersListScreen.class);
		assertSame(EnterGameOptionScreen.getInstance(), ServersListScreen.getInstance().childPage);
		click(R.id.servers_list_select_btn);
		untilPage(EnterGameOptionScreen.class);
		assertFalse(ServersListScreen.getInstance().isShowing);
		// The label only has to start with the selected server's name, so text after the name is
		// allowed.
		assertTrue(((TextView) activity.findViewById(R.id.enter_game_option_server_name)).getText().toString()
				.startsWith(game.menuScene.selectedServer.name));
	}
}
