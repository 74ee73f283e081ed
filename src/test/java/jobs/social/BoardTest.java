package jobs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.protocol.SkillInfo;
import app.slide.MenuPanel;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.board.BulletinBoard;
import uilayout.board.SendMessageBoard;
import uilayout.pet.LeaveWordPage;

/**
 * The word button (HUD 12) opens the board where a word is left; the word goes to every
 * player and shows there. The mail panel's tab 2 lists the board, tab 4 the own words; deleting
 * the word there empties the list.
 */
public class BoardTest extends GameRun {
	@Test
	public void aWordLeftShowsOnTheBoardsAndIsDeleted() throws Exception {
		enterWorld();
		// The HUD's word button shows off the own map; its click dispatches code 12.
		MenuPanel.dispatchAction(12);
		untilPage(SendMessageBoard.class);
		final SendMessageBoard board = SendMessageBoard.getInstance();
		type(R.id.leave_word_edit_text, "See you at noon");
		click(R.id.leave_word_btn_send);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return board.words.size() == 1;
			}
		});
		String word = BattleScene.playerData.name + ": See you at noon";
		assertEquals(word, ((SkillInfo) board.words.get(0)).name);
		click(R.id.leave_word_btn_exit);
		mailTab(2);
		untilPage(BulletinBoard.class);
		ListView list = (ListView) activity.currentPage.rootView.findViewById(R.id.leave_word_list_view);
		untilRows(list, 1);
		assertEquals(word, ((TextView) list.getChildAt(0).findViewById(R.id.leave_word_list_item_msg)).getText().toString());
		activity.currentPage.hide();
		mailTab(4);
		untilPage(LeaveWordPage.class);
		list = LeaveWordPage.getInstance().wordListView;
		untilRows(list, 1);
		list.getChildAt(0).findViewById(R.id.leave_word_list_item_btn).performClick();
		untilRows(list, 0);
		assertTrue(LeaveWordPage.getInstance().words.isEmpty());
	}

	/** Pulls the mail panel down from the top edge and taps its tab (100 px apart, 60 px down). */
	private void mailTab(int index) throws Exception {
		// The tab slides back in after the panel's last use, and takes a touch once it rests.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.mailTab.E() >= 0 && !game.mailPanel.I();
			}
		});
		play(120);
		tap((int) game.mailTab.D() + game.mailTab.a() / 2, (int) game.mailTab.E() + game.mailTab.b() / 2);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.mailPanel.E() >= 0;
			}
		});
		tap((int) game.mailPanel.D() + index * 100 + 50, (int) game.mailPanel.E() + 70);
	}

	private void untilRows(final ListView list, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == n && !activity.isLoading();
			}
		});
	}
}
