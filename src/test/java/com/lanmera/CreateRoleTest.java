/*
 * Reads the nick name field twice. The random button's reply fills it later, so the test polls
 * until it is non-empty. Once the world scene is current and nothing is loading, that same text
 * must be the player's stored name.
 */
package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import com.xgame91.R;

/** The server picks a random name, the role is created and the game enters the world under it. */
public class CreateRoleTest extends GameRun {
	@Test
	public void aNewRoleEntersTheWorldUnderItsName() throws Exception {
		enterNewAccount();
		final TextView name = (TextView) view(R.id.create_role_nick_name_edit);
		click(R.id.create_role_random_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().length() > 0;
			}
		});
		click(R.id.create_role_enter_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene == game.worldScene && !activity.isLoading();
			}
		});
		assertEquals(name.getText().toString(), BattleScene.playerData.name);
		// No page may stay over the game view once the world is entered.
		assertNull(activity.currentPage);
	}
}
