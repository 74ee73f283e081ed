package jobs.tasks;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.campaign.CampaignPanel;

/**
 * The campaign panel (the Guide's wheel item 49) lists its tab's campaigns; the first is
 * joined and counts one more, the second asks for a higher level than the role's.
 */
public class CampaignTest extends GameRun {
	@Test
	public void aCampaignIsJoinedFromTheList() throws Exception {
		enterWorld();
		game.touchControl.onItemAction(49);
		untilPage(CampaignPanel.class);
		final ListView list = (ListView) view(R.id.campaign_list_view);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		assertEquals("0", count(list, 0));

		click(R.id.campaign_btn_join);
		untilPage(CampaignPanel.class);
		assertEquals("You joined Pet arena.", toast());
		assertEquals("1", count(list, 0));

		list.performItemClick(null, 1, 0);
		click(R.id.campaign_btn_join);
		untilPage(CampaignPanel.class);
		assertEquals("Dragon hunt asks for level 10.", toast());
		assertEquals("0", count(list, 1));
	}

	/** The joined count a row of the list shows. */
	private static String count(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.campaign_list_count)).getText()
				.toString();
	}
}
