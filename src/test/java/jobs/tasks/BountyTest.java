package jobs.tasks;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import com.xgame91.R;
import uilayout.task.RewardScreen;

/**
 * The bounty board (wheel item 42) lists its bounties and the time to its renewal; a bounty
 * is accepted in its dialog and, as the bag holds the three herbs it asks for, submitted for its
 * silver and potion, and leaves the board.
 */
public class BountyTest extends TasksRun {
	@Test
	public void aBountyIsAcceptedAndSubmitted() throws Exception {
		enterWorld();
		int silver = BattleScene.playerData.yinbi;
		wheel(42);
		untilPage(RewardScreen.class);
		final ListView list = (ListView) page(R.id.reward_list_view);
		assertEquals(2, list.getCount());
		assertEquals("01:00", ((TextView) page(R.id.reward_reflash_time)).getText().toString());
		list.performItemClick(null, 0, 0);
		play(80);
		click(R.id.reward_btn_accept);
		click(R.id.accept_reward_btn_ok);
		untilPage(RewardScreen.class);
		assertEquals("Task accepted: Herb hunt", toast());

		list.performItemClick(null, 0, 0);
		play(80);
		click(R.id.reward_btn_accept);
		untilCount(0, 11, 1);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 1;
			}
		});
		assertEquals("Herb hunt complete: 150 silver and 1 Healing potion.",
				((TextView) view(R.id.accept_reward_desc_content)).getText().toString());
		assertEquals(1, count(0, 12));
		assertEquals(silver + 150, BattleScene.playerData.yinbi);
	}
}
