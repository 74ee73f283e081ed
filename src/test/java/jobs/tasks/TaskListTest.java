package jobs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.task.CompletePanel;
import uilayout.task.NpcTaskListScreen;
import uilayout.task.TaskPanel;

/**
 * A task accepted at the Guide puts the mission shortcut on the HUD, whose tap opens the
 * Guide's wheel; the task list (menu code 0) shows the task and its target, and gives it up.
 */
public class TaskListTest extends TasksRun {
	@Test
	public void theAcceptedTaskIsListedAndGivenUp() throws Exception {
		enterWorld();
		wheel(8);
		untilPage(NpcTaskListScreen.class);
		page(R.id.task_btn_ok).performClick();
		untilPage(CompletePanel.class);
		page(R.id.task_btn_ok).performClick();
		untilPage(NpcTaskListScreen.class);
		page(R.id.task_btn_exit).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.currentPage == null && game.npcButton.I();
			}
		});
		tap(game.npcButton);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.touchControl.isOpened();
			}
		});
		assertNotNull(game.touchControl.findItem(8));

		menu(0);
		untilPage(TaskPanel.class);
		ListView list = (ListView) page(R.id.task_list);
		assertEquals(1, list.getCount());
		assertEquals("Bring 2 Herb (2/2)", ((TextView) page(R.id.task_dest_content)).getText().toString());
		page(R.id.task_give_up).performClick();
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 0;
			}
		});
		assertEquals("Task given up: Herbs for the Guide", toast());
		assertFalse(game.npcButton.I());
	}
}
