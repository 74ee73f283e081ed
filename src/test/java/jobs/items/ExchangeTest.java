package jobs.items;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.ActivationCodeScreen;
import uilayout.ExchangeScreen;

/**
 * The exchange (wheel item 35) gives potions for points; an activation code (wheel item 48)
 * gives its goods once, and a code the server never issued is refused.
 */
public class ExchangeTest extends ItemsRun {
	@Test
	public void pointsBuyPotionsAndACodeWorksOnce() throws Exception {
		enterWorld();
		wheel(35, 0);
		untilPage(ExchangeScreen.class);
		click(R.id.duihuanbtn);
		type(R.id.number_edit_text, "2");
		click(R.id.sale_input_btn_ok);
		untilCount(0, 12, 2);
		untilText((TextView) page(R.id.jifenValue), "30");
		assertEquals("Exchanged 20 points for 2 Healing potion.", toast());
		page(R.id.exitBtn).performClick();

		server.issueCode("GIFT-1", 10, 2);
		redeem("NOPE");
		assertEquals("Invalid activation code.", toast());
		redeem("GIFT-1");
		untilCount(0, 10, 5);
		redeem("GIFT-1");
		assertEquals("Invalid activation code.", toast());
		assertEquals(5, count(0, 10));
	}

	private void redeem(String code) throws Exception {
		wheel(48, 0);
		untilPage(ActivationCodeScreen.class);
		type(R.id.code_num_edit, code);
		click(R.id.code_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
	}
}
