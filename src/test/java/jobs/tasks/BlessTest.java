package jobs.tasks;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.bless.BlessPanel;

/**
 * The dock's bless button (menu code 14) shows the role's blessing; each OK takes one of the
 * day's three blessings, the second reaching level 2, and with none left the server says so.
 */
public class BlessTest extends GameRun {
	@Test
	public void blessingsAddUpToALevelUntilNoneAreLeft() throws Exception {
		enterWorld();
		dock(14);
		untilPage(BlessPanel.class);
		assertEquals("Blessings left: 3", text(R.id.get_bless_remain));

		click(R.id.get_bless_btn_ok);
		untilText(R.id.get_bless_remain, "Blessings left: 2");
		click(R.id.get_bless_btn_ok);
		untilText(R.id.get_bless_remain, "Blessings left: 1");
		assertEquals("Blessing level 2. Bonus +10%. 30 minutes left.", toast());
		assertEquals("Blessing level: 2", text(R.id.get_bless_get_lev));
		assertEquals("Blessing exp: 10", text(R.id.get_bless_exp));

		click(R.id.get_bless_btn_ok);
		untilText(R.id.get_bless_remain, "Blessings left: 0");
		click(R.id.get_bless_btn_ok);
		untilPage(BlessPanel.class);
		assertEquals("No blessings left today.", toast());
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void untilText(final int id, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text(id).equals(text) && !activity.isLoading();
			}
		});
	}
}
