package jobs.battle;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.xgame91.R;
import server.StandInServer;
import uilayout.fight.FightResultPanel;
import uilayout.fight.PetTrainView;

/**
 * J22: the arena master (wheel 33) shows the ladder: three trainers above the new role, as its
 * ranking lists them; the role picks Mira (5 points) and challenges her; her Galewing duels the
 * role's Emberfox, and back from the won duel the role's 10 points rank it third, whose award it
 * claims.
 */
public class PetArenaTest extends BattleSupport {
	@Test
	public void aWonDuelRaisesTheRoleOnTheLadder() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Master", 600, 33));
		enterWorld();
		openWheel(actor("Master"));
		tap(game.touchControl.findItem(33));
		untilPage(PetTrainView.class);
		final PetTrainView arena = PetTrainView.releaseTask();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return arena.getRightList().getChildCount() == 4;
			}
		});
		// The ranking button lists the ladder: rank, name and points.
		click(R.id.awardBut);
		ListView ranks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewRankInfo);
		assertEquals(4, ranks.getAdapter().getCount());
		View mira = ranks.getAdapter().getView(2, null, ranks);
		assertEquals("3 Mira 5", text(mira, R.id.rankNumTitle) + " " + text(mira, R.id.rankNameTitle) + " "
				+ text(mira, R.id.rankInfoTitle));
		ShadowDialog.getLatestDialog().findViewById(R.id.eixtBut).performClick();
		arena.getRightList().getChildAt(2).findViewById(R.id.pet_item).performClick();
		assertEquals("Mira", ((TextView) view(R.id.pet_train_right_name_name)).getText().toString());
		arena.getChangeButton().performClick();
		click(R.id.second_confirm_btn_ok);
		untilHp(1, 15);
		assertEquals("Galewing", fighter(1).character.name);
		untilHp(0, 110);
		untilPage(FightResultPanel.class);
		click(R.id.fight_result_exit_btn);
		untilPage(PetTrainView.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return arena.pets[2].points == 10 && ((TextView) view(R.id.changeNum)).getText().toString().contains("3");
			}
		});
		assertEquals(3, arena.curRanking);
		// The third rank's award, claimed once.
		click(R.id.pet_train_lingjiang_but);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading() && ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(R.id.myAwardInfo) != null;
			}
		});
		assertEquals("2 x Healing potion", ((TextView) view(R.id.myAwardInfo)).getText().toString());
		click(R.id.lingquBut);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		assertEquals("Claimed: 2 x Healing potion.", toast());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
