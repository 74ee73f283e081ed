package jobs.battle;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.MotionEvent;

import app.battle.BattleScene;

/**
 * The battle's rounds play out: the pet (speed 25) acts before the Mossling (speed 5) and
 * hits it for 30 - 4/2; on the Mossling's turn the guard QTE is let lapse, so its hit lands for
 * 12 - 20/2; the pet's next hit fells it and the battle ends won. The guard's offer took 10 of the
 * pet's MP; the blue bottle (the left button) drunk meanwhile gives them back in its round.
 */
public class TurnBattleTest extends BattleSupport {
	@Test
	public void turnsAlternateUntilTheMonsterFalls() throws Exception {
		fightInForest(MOSSLING);
		untilHp(1, 12);
		assertEquals(120, fighter(0).character.hp);
		touch(MotionEvent.ACTION_DOWN, 50, 140);
		touch(MotionEvent.ACTION_UP, 50, 140);
		untilHp(0, 118);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return fighter(0).displayMp == fighter(0).character.maxMp;
			}
		});
		untilHp(1, 0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.actionType == 15;
			}
		});
		assertEquals(1, game.worldScene.battleState.resultCode);
	}
}
