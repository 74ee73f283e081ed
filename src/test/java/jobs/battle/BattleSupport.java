package jobs.battle;

import java.util.concurrent.Callable;

import app.ui.Fighter;
import app.ui.FighterManager;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.fight.MonsterFightLayer;

/** Battle tests start in the forest: the role enters the world there and fights from its monster list. */
abstract class BattleSupport extends GameRun {
	/** The forest's monsters, in the order of its list. */
	static final int MOSSLING = 0, THORNBACK = 1;

	/** Enters the forest with a new role and starts a battle with the monster at this index of its list. */
	protected void fightInForest(final int monster) throws Exception {
		server.homeMap = "forest";
		enterWorld();
		final MonsterFightLayer layer = MonsterFightLayer.releaseTask();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return layer.isShowing && layer.getMonsterView(monster) != null;
			}
		});
		layer.getMonsterView(monster).performClick();
		click(R.id.killedBut);
	}

	/** The fighter in the slot (0 the pet, 1 the monster), null before it is placed. */
	protected static Fighter fighter(int slot) {
		return FighterManager.getInstance().getFighter(slot);
	}

	/** Waits until the fighter in the slot has this HP. */
	protected void untilHp(final int slot, final int hp) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return fighter(slot) != null && fighter(slot).character.hp == hp;
			}
		});
	}
}
