package jobs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import com.xgame91.R;
import uilayout.encouragement.FightResultUi;
import uilayout.task.CompletePanel;
import uilayout.task.NpcCompleteScreen;
import uilayout.task.NpcTaskListScreen;

/**
 * The Guide's wheel (item 8) lists its tasks; the first is accepted on its panel and, as the
 * bag holds the two herbs it asks for, handed in from the same list, which shows it accepted, for
 * its silver and potions; the list then offers the other task alone.
 */
public class NpcTaskTest extends TasksRun {
	@Test
	public void aTaskIsAcceptedAndHandedIn() throws Exception {
		enterWorld();
		int silver = BattleScene.playerData.yinbi;
		wheel(8);
		untilPage(NpcTaskListScreen.class);
		ListView list = (ListView) page(R.id.task_list);
		assertEquals(2, list.getCount());
		page(R.id.task_btn_ok).performClick();
		untilPage(CompletePanel.class);
		page(R.id.task_btn_ok).performClick();
		untilPage(NpcTaskListScreen.class);
		assertEquals("Task accepted: Herbs for the Guide", toast());
		// The open list shows the task accepted, ready as the bag holds the herbs: OK hands it in.
		final NpcTaskListScreen tasks = NpcTaskListScreen.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return tasks.getSelectedTask().vip == 3;
			}
		});
		page(R.id.task_btn_ok).performClick();
		untilPage(NpcCompleteScreen.class);
		assertTrue(page(R.id.task_btn_ok).isEnabled());
		page(R.id.task_btn_ok).performClick();
		untilPage(FightResultUi.class);
		untilCount(0, 12, 2);
		assertEquals(2, count(0, 11));
		assertEquals(silver + 100, BattleScene.playerData.yinbi);
		// Under the reward, the Guide's list offers only the other task.
		assertEquals(1, list.getCount());
	}
}
