package jobs.social;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.scene.Actor;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.RankingPage;
import uilayout.RankingPanel;

/**
 * An NPC's wheel item 46 shows the rankings, the first (level) with the player in first
 * place; picking the silver ranking shows the player's silver. A ranking NPC's panel shows the
 * silver ranking with the first place's reward.
 */
public class RankingTest extends GameRun {
	@Test
	public void theRankingsPlaceThePlayer() throws Exception {
		enterWorld();
		game.touchControl.setTarget(new Actor(null));
		game.touchControl.onItemAction(46);
		untilPage(RankingPage.class);
		final ListView rankings = (ListView) activity.currentPage.rootView.findViewById(R.id.rankingListView);
		final ListView rows = (ListView) activity.currentPage.rootView.findViewById(R.id.rankingInfoListView);
		untilText(rows, "" + BattleScene.playerData.level);
		assertEquals(3, rankings.getCount());
		assertEquals(BattleScene.playerData.name, text(rows, R.id.rankingNameTitleInfo));
		assertEquals("1", text(rows, R.id.rankingRankTitleInfo));
		rankings.performItemClick(rankings.getChildAt(1), 1, 0);
		untilText(rows, "" + BattleScene.playerData.yinbi);
		// A ranking NPC (anim type 125) opens the panel on its first list, silver, with rewards.
		activity.currentPage.hide();
		Actor board = new Actor(null);
		board.animType = 125;
		board.onInteract();
		untilPage(RankingPanel.class);
		final ListView panel = (ListView) activity.currentPage.rootView.findViewById(R.id.rankingInfoListView);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return panel.getChildCount() == 1;
			}
		});
		assertEquals("" + BattleScene.playerData.yinbi, text(panel, R.id.rankingPetLvInfo));
		assertEquals("300 silver", text(panel, R.id.rankingJiangLiInfo));
	}

	/** Runs frames until the first row shows the value. */
	private void untilText(final ListView rows, final String value) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1 && text(rows, R.id.rankingInfo).equals(value);
			}
		});
	}

	private static String text(ListView list, int id) {
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
