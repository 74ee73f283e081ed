package jobs.battle;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.ui.Fighter;
import app.ui.FighterManager;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.fight.MonsterFightLayer;

/** Battle tests start in the forest: the role enters the world there and fights from its monster list. */
public abstract class BattleSupport extends GameRun {
	/** The forest's monsters, in the order of its list. */
	public static final int MOSSLING = 0, THORNBACK = 1;

	/** Enters the forest with a new role and picks the monster at this index of its list. */
	protected void pickInForest(final int monster) throws Exception {
		server.homeMap = "forest";
		enterWorld();
		final MonsterFightLayer layer = MonsterFightLayer.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return layer.isShowing && layer.getMonsterView(monster) != null;
			}
		});
		tapView(layer.getMonsterView(monster));
	}

	/** Enters the forest with a new role and starts a battle with the monster at this index of its list. */
	protected void fightInForest(int monster) throws Exception {
		pickInForest(monster);
		click(R.id.killedBut);
	}

	/** The fighter in the slot (0 the pet, 1 the monster), null before it is placed. */
	protected static Fighter fighter(int slot) {
		return FighterManager.getInstance().getFighter(slot);
	}

	/** A touch on the game screen (MotionEvent action at x, y), then a few frames. */
	protected void touch(int action, int x, int y) throws Exception {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		for (int i = 0; i < 3; i++) {
			long due = System.currentTimeMillis() + 40;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
		}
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
