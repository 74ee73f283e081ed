package jobs.battle;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.xgame91.R;
import app.battle.BattleScene;
import app.protocol.PlayerDetail;
import server.StandInServer;
import uilayout.fight.FightResultPanel;
import uilayout.fight.PetTrainView;

/**
 * The arena master (wheel 33) shows the ladder: three trainers above the new role, as its
 * ranking lists them; the role picks Mira (5 points) and challenges her; her Galewing duels the
 * role's Emberfox, and back from the won duel the role's 10 points rank it third, whose award it
 * claims; the fight button pays 20 silver for the list again, until the silver is short.
 */
public class PetArenaTest extends BattleSupport {
	@Test
	public void aWonDuelRaisesTheRoleOnTheLadder() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Master", 600, 33));
		enterWorld();
		openWheel(actor("Master"));
		tap(game.touchControl.findItem(33));
		untilPage(PetTrainView.class);
		final PetTrainView arena = PetTrainView.getInstance();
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
		// The fight button pays for the list again, till the silver is short of the fee.
		int silver = BattleScene.playerData.yinbi;
		for (; silver >= 20; silver -= 20) {
			final int left = silver - 20;
			final PlayerDetail[] shown = arena.pets;
			click(R.id.pet_train_challenge_but);
			click(R.id.second_confirm_btn_ok);
			until(new Callable<Boolean>() {
				public Boolean call() {
					return BattleScene.playerData.yinbi == left && arena.pets != shown;
				}
			});
		}
		assertEquals("Paid 20 silver to refresh the list.", toast());
		click(R.id.pet_train_challenge_but);
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return toast().equals("A refresh costs 20 silver.");
			}
		});
		assertEquals(silver, BattleScene.playerData.yinbi);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
