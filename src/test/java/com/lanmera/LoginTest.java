package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The login button signs in on the platform, the game logs in and gets the server list. */
public class LoginTest extends GameRun {
	@Test
	public void aPlatformSignInLogsInAndShowsTheServerList() throws Exception {
		signIn("ann");
		assertEquals(1, game.menuScene.servers.length);
		assertEquals(server.port(), game.menuScene.servers[0].power);
		assertSame(game.menuScene.servers[0], game.menuScene.selectedServer);
	}
}
