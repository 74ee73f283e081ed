package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import com.xgame91.R;

/** J6: a named role is created and the game enters the world under that name. */
public class CreateRoleTest extends GameRun {
	@Test
	public void aNewRoleEntersTheWorldUnderItsName() throws Exception {
		enterNewAccount();
		type(R.id.create_role_nick_name_edit, "Annie");
		click(R.id.create_role_enter_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene == game.worldScene && !activity.isLoading();
			}
		});
		assertEquals("Annie", BattleScene.playerData.name);
		assertNull(activity.currentPage);
	}
}
