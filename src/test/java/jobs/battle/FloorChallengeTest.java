package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.widget.TextView;

import app.battle.BattleScene;
import com.xgame91.R;
import server.StandInServer;
import uilayout.fight.FightResultPanel;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PveInfoPage;

/**
 * The forest's keeper (wheel 11) opens the forest tower's challenge at its first floor;
 * Fight, confirmed, fights the floor's Mossling, and back on the map from the won battle the page
 * is on top, with no leave confirmation, and shows the second floor, a Thornback one level up,
 * whose Fight fights it.
 */
public class FloorChallengeTest extends BattleSupport {
	@Test
	public void aWonFloorLeadsToTheNext() throws Exception {
		server.homeMap = "forest";
		server.npcs.add(new StandInServer.Npc("forest", 2, "Keeper", 400, 11));
		enterWorld();
		// The monster list stays up beside the map while the Keeper is tapped.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return MonsterFightLayer.getInstance().getMonsterView(0) != null;
			}
		});
		openWheel(actor("Keeper"));
		assertTrue(MonsterFightLayer.getInstance().isShowing);
		tap(game.touchControl.findItem(11));
		untilPage(PveInfoPage.class);
		play(200);
		assertEquals("Forest tower", ((TextView) view(R.id.pve_info_title)).getText().toString());
		assertEquals("1", ((TextView) view(R.id.pve_info_desc_next_floor_content)).getText().toString());
		fightFloor("Mossling");
		untilHp(1, 12);
		untilPage(FightResultPanel.class);
		click(R.id.fight_result_exit_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !BattleScene.flagOne && game.currentScene == game.worldScene
						&& activity.currentPage instanceof PveInfoPage;
			}
		});
		play(200);
		assertFalse(activity.isDialogShowing());
		final TextView next = (TextView) view(R.id.pve_info_desc_next_floor_content);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(next.getText().toString());
			}
		});
		assertEquals("Floor 2: Thornback Lv 4", ((TextView) view(R.id.pve_info_desc_content)).getText().toString());
		fightFloor("Thornback");
	}

	/**
	 * Fight, confirmed, until the floor's monster is placed; the leave confirmation that the floor
	 * page's close brings as the fight's scene comes is answered Cancel.
	 */
	private void fightFloor(final String monster) throws Exception {
		click(R.id.pve_info_btn_fight);
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return fighter(1) != null && monster.equals(fighter(1).character.name) && activity.isDialogShowing();
			}
		});
		click(R.id.second_confirm_btn_cancel);
	}
}
