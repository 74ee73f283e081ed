package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.MotionEvent;

import app.battle.BattleScene;
import jobs.battle.BattleSupport;

/**
 * In the QTE's package, whose marks it reads: the Thornback (speed 40) strikes first; the
 * pet, with MP for a guard, gets the guard QTE. Linking its numbered marks in order before the
 * time runs out passes it, and the strike misses: the pet keeps its HP and has spent the guard's
 * 10 MP.
 */
public class QteGuardTest extends BattleSupport {
	@Test
	public void aPassedGuardMakesTheStrikeMiss() throws Exception {
		fightInForest(THORNBACK);
		final QteController qte = QteController.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return qte.view != null && qte.getCount() == 3 && qte.getTargetX(2) > 0;
			}
		});
		touch(MotionEvent.ACTION_DOWN, qte.getTargetX(0), qte.getTargetY(0));
		for (int i = 1; i < 3; i++) {
			touch(MotionEvent.ACTION_MOVE, qte.getTargetX(i), qte.getTargetY(i));
			touch(MotionEvent.ACTION_MOVE, qte.getTargetX(i) + 1, qte.getTargetY(i));
		}
		touch(MotionEvent.ACTION_UP, qte.getTargetX(2), qte.getTargetY(2));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.actionType == 3;
			}
		});
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.actionType == 0;
			}
		});
		assertEquals(120, fighter(0).character.hp);
		assertEquals(50, fighter(0).character.mp);
	}
}
