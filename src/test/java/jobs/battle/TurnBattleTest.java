package jobs.battle;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;

/**
 * J15: the battle's rounds play out: the pet (speed 25) acts before the Mossling (speed 5) and
 * hits it for 30 - 4/2; on the Mossling's turn the guard QTE is let lapse, so its hit lands for
 * 12 - 20/2; the pet's next hit fells it and the battle ends won.
 */
public class TurnBattleTest extends BattleSupport {
	@Test
	public void turnsAlternateUntilTheMonsterFalls() throws Exception {
		fightInForest(MOSSLING);
		untilHp(1, 12);
		assertEquals(120, fighter(0).character.hp);
		untilHp(0, 118);
		untilHp(1, 0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.actionType == 15;
			}
		});
		assertEquals(1, game.worldScene.battleState.resultCode);
	}
}
