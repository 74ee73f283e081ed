package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.widget.TextView;

import com.xgame91.R;
import server.StandInServer;
import uilayout.fight.FightResultPanel;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PveInfoPage;

/**
 * J21: the forest's keeper (wheel 11) opens the forest tower's challenge at its first floor;
 * Fight, confirmed, fights the floor's Mossling, and back from the won battle the page shows the
 * second floor, a Thornback one level up.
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
				return MonsterFightLayer.releaseTask().getMonsterView(0) != null;
			}
		});
		openWheel(actor("Keeper"));
		assertTrue(MonsterFightLayer.releaseTask().isShowing);
		tap(game.touchControl.findItem(11));
		untilPage(PveInfoPage.class);
		play(200);
		assertEquals("Forest tower", ((TextView) view(R.id.pve_info_title)).getText().toString());
		assertEquals("1", ((TextView) view(R.id.pve_info_desc_next_floor_content)).getText().toString());
		click(R.id.pve_info_btn_fight);
		click(R.id.second_confirm_btn_ok);
		untilHp(1, 12);
		assertEquals("Mossling", fighter(1).character.name);
		untilPage(FightResultPanel.class);
		click(R.id.fight_result_exit_btn);
		untilPage(PveInfoPage.class);
		final TextView next = (TextView) view(R.id.pve_info_desc_next_floor_content);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(next.getText().toString());
			}
		});
		assertEquals("Floor 2: Thornback Lv 4", ((TextView) view(R.id.pve_info_desc_content)).getText().toString());
	}
}
