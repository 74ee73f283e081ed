/*
 * Runs the mailbox end to end against the test server: a peer named Bob sends the signed-in player
 * two mails, one empty and one carrying 30 gold and two of item 11, and the test reads, takes
 * from, answers and deletes them through the pages. Server replies come back asynchronously, so
 * each step waits on frames before it asserts. The gold and item counts checked later depend on
 * the earlier steps running in this order.
 */
package jobs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.protocol.Commands;
import app.protocol.Records;
import com.xgame91.R;
import uilayout.mail.MailComposer;
import uilayout.mail.MailDetailScreen;
import uilayout.mail.MailInboxScreen;
import uilayout.mail.MailItemCountScreen;

/**
 * The mailbox from the menu dock (code 7) lists another player's mails and highlights the row
 * tapped last; one is read and its gold and herbs taken, the answer carries gold and pouches back,
 * and the mails are deleted.
 */
public class MailTest extends SocialRun {
	@Test
	public void readTakeAnswerAndDelete() throws Exception {
		enterWorld();
		Peer bob = peer("bob", "Bob");
		server.grantGold("bob", 50);
		int ann = BattleScene.playerData.playerId;
		// The body is target id, title, text and gold, then three arrays of equal length; this
		// first mail's arrays are empty and its gold is zero.
		bob.send(Commands.MAIL_SEND, new Records.Body().put(ann).put("News").put("Hello").put(0)
				.put(new byte[0]).put(new int[0]).put(new short[0]));
		bob.send(Commands.MAIL_SEND, new Records.Body().put(ann).put("Gift").put("For you").put(30)
				.put(new byte[] { 0 }).put(new int[] { 11 }).put(new short[] { 2 }));
		play(300);

		menu(7);
		untilPage(MailInboxScreen.class);
		final ListView list = (ListView) view(R.id.mail_list);
		untilRows(list, 2);
		// A tapped row is highlighted, and the highlight moves to the next row tapped.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2;
			}
		});
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		play(200);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		play(200);
		// Row 1 was tapped last, so it carries the bitmap background and row 0 is left with a
		// transparent color.
		assertTrue("the row tapped last is not highlighted", list.getChildAt(1).getBackground() instanceof BitmapDrawable);
		assertEquals(0, ((ColorDrawable) list.getChildAt(0).getBackground()).getAlpha());
		// Building a fresh row from the adapter reads its data apart from any highlight; Gift,
		// sent second, is row 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Bob", text(row, R.id.mail_sender));
		assertEquals("Gift", text(row, R.id.mail_title));
		assertEquals("\u7269\u54c1[Herb*2]", text(row, R.id.mail_items));

		row.findViewById(R.id.mail_view_btn).performClick();
		untilPage(MailDetailScreen.class);
		TextView coin = (TextView) view(R.id.mail_coin_edit);
		untilText(coin, "30");
		assertEquals("For you", ((TextView) view(R.id.mail_content_edit)).getText().toString());
		click(R.id.mail_btn_get_all);
		untilText(coin, "0");
		assertEquals(30, BattleScene.playerData.jinbi);
		assertEquals(6, count(0, 11));

		// The answer, with 20 gold and 2 of the 3 pouches.
		click(R.id.mail_info_revert_btn);
		untilPage(MailComposer.class);
		assertEquals("Bob", ((TextView) view(R.id.mail_player_name_edit)).getText().toString());
		type(R.id.mail_title_edit, "Thanks");
		type(R.id.mail_coin_edit, "20");
		click(R.id.mail_btn_add);
		untilPage(MailItemCountScreen.class);
		((ViewGroup) view(R.id.cardlist)).getChildAt(0).findViewById(R.id.card_item).performClick();
		type(R.id.sendItemsNum, "2");
		click(R.id.sendSureBut);
		untilPage(MailComposer.class);
		click(R.id.mail_info_send_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !(activity.currentPage instanceof MailComposer) && !activity.isLoading();
			}
		});
		assertEquals("Mail sent to Bob.", toast());
		// The answer sent 20 of the 30 gold taken, leaving 30 - 20 = 10.
		assertEquals(10, BattleScene.playerData.jinbi);
		// Two of the three pouches went with the answer, leaving one.
		assertEquals(1, count(0, 10));

		// The checked mail is deleted, then the rest cleared.
		menu(7);
		untilPage(MailInboxScreen.class);
		untilRows(list, 2);
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.mail_check_box)).setChecked(true);
		click(R.id.mail_btn_1);
		click(R.id.second_confirm_btn_ok);
		untilRows(list, 1);
		assertEquals("Gift", text(list.getAdapter().getView(0, null, list), R.id.mail_title));
		click(R.id.mail_btn_2);
		click(R.id.second_confirm_btn_ok);
		untilRows(list, 0);
		click(R.id.mail_btn_3);
		// With the list already empty, button 3 must leave it empty.
		play(300);
		assertEquals(0, list.getAdapter().getCount());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void untilRows(final ListView list, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can be null before the inbox's first load, so it is checked before
				// being counted.
				return list.getAdapter() != null && list.getAdapter().getCount() == n && !activity.isLoading();
			}
		});
	}
}
