/*
 * Follows the start of the game. The logo scene comes first, then the menu scene becomes current
 * and its page hangs in the game frame with the login button id in place.
 */
package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.LogoSplashScreen;
import com.xgame91.R;
import uilayout.login.MainMenuScreen;

/** The splash, then the login screen with its login button. */
public class SplashTest extends GameRun {
	@Test
	public void theSplashShowsThenTheLoginScreen() throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene instanceof LogoSplashScreen;
			}
		});
		// No page is over the game view while the logo scene runs.
		assertNull(activity.currentPage);
		untilPage(MainMenuScreen.class);
		assertSame(game.menuScene, game.currentScene);
		assertSame(activity.getGameFrame(), MainMenuScreen.getInstance().rootView.getParent());
		assertEquals(R.id.mainMenuloginBut, MainMenuScreen.loginButton.getId());
	}
}
