package jobs.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.TipsDialog;

/**
 * Notices and tips: a notice the server posted shows when the world is up; OK on its gift
 * claims it, and the gain tips list what it brought.
 */
public class NoticeTest extends GameRun {
	@Test
	public void aGiftNoticeIsClaimedAndItsGainShown() throws Exception {
		server.post("Welcome", "A gift for new heroes.", 50, 12, 2);
		enterWorld();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isDialogShowing();
			}
		});
		TextView notice = (TextView) ((ViewGroup) view(R.id.second_confirm_content_linear)).getChildAt(0);
		assertEquals("Welcome\n\nA gift for new heroes.", notice.getText().toString());
		click(R.id.second_confirm_btn_ok);
		untilPage(TipsDialog.class);
		assertEquals("Healing potion x 2", ((TextView) view(R.id.items_table_row_1)).getText().toString());
		assertEquals("50", ((TextView) view(R.id.items_table_coin_content)).getText().toString());
		assertTrue(view(R.id.items_table_exp_linear).getVisibility() == View.GONE);
	}
}
