package jobs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.EverydayPage;
import uilayout.worldmap.DailyBoxView;

/**
 * The everyday page (the mail panel's tab 3) lists the activities open now; joining one
 * gives its activity points, with which the daily box (the treasure box on the HUD) opens its
 * first box for a herb.
 */
public class EverydayTest extends TasksRun {
	@Test
	public void anActivityGivesPointsThatOpenABox() throws Exception {
		enterWorld();
		// What the mail panel's tab 3 does (MailTab.release).
		activity.showPage(EverydayPage.getInstance());
		final ListView list = (ListView) view(R.id.activityInfo);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2 && !activity.isLoading();
			}
		});
		// Both activities' Join buttons are in sight; the first is tapped.
		inSight(list.getChildAt(1).findViewById(R.id.partakeBut));
		tapView(list.getChildAt(0).findViewById(R.id.partakeBut));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !list.getChildAt(0).findViewById(R.id.partakeBut).isEnabled();
			}
		});
		assertEquals("Joined Morning patrol: +25 activity points.", toast());
		click(R.id.eixt);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.currentPage == null;
			}
		});

		// The treasure box stands left of the mail panel's tab.
		tap((int) game.mailTab.D() - 10, 10);
		untilPage(DailyBoxView.class);
		assertEquals("25/100", ((TextView) page(R.id.daily_box_huoyue_num)).getText().toString());
		page(R.id.daily_box_btn_1).performClick();
		untilCount(0, 11, 5);
		assertEquals("The box holds 1 Herb.", ((TextView) view(R.id.tips_content)).getText().toString());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !page(R.id.daily_box_btn_1).isEnabled();
			}
		});
		assertFalse(page(R.id.daily_box_btn_2).isEnabled());
	}
}
