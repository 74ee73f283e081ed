/*
 * Enters the world with the forest as home map, waits for its monster list, taps the second entry
 * and checks the detail name, then presses Fight and checks that the battle's monster is that
 * Thornback at 160 HP.
 */
package jobs.battle;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.battle.BattleScene;
import app.ui.FighterManager;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.fight.MonsterFightLayer;

/** On a field map the monster list shows; picking a monster and Fight starts the battle with it. */
public class MeetMonsterTest extends GameRun {
	@Test
	public void pickingAMonsterStartsTheBattleWithIt() throws Exception {
		server.homeMap = "forest";
		enterWorld();
		final MonsterFightLayer layer = MonsterFightLayer.getInstance();
		// The tap needs the layer up and view 1 built; before that getMonsterView(1) can still be
		// null.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return layer.isShowing && layer.getMonsterView(1) != null;
			}
		});
		LinearLayout second = (LinearLayout) null;
		tapView(layer.getMonsterView(1));
		assertEquals("Thornback", ((TextView) view(R.id.monsterName)).getText().toString());
		click(R.id.killedBut);
		// flagOne alone is not enough: the monster must be placed in slot 1 before its name and hp
		// are read.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.flagOne && FighterManager.getInstance().getFighter(1) != null;
			}
		});
		assertEquals("Thornback", FighterManager.getInstance().getFighter(1).character.name);
		assertEquals(160, FighterManager.getInstance().getFighter(1).character.hp);
	}
}
