package jobs.social;

import static org.junit.Assert.assertEquals;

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

/**
 * J41: the word button (HUD 12) opens the board where a word is left; the word goes to every
 * player and shows there. The mail panel's tab 2 lists the board, the own word deletable; deleting
 * it empties the list.
 */
public class BoardTest extends GameRun {
	@Test
	public void aWordLeftShowsOnTheBulletinAndIsDeleted() throws Exception {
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
		play(200);
		// The mail panel hangs from the top edge; its tabs stand 100 px apart, 60 px down.
		tap((int) game.mailTab.D() + game.mailTab.a() / 2, (int) game.mailTab.E() + game.mailTab.b() / 2);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.mailPanel.E() >= 0;
			}
		});
		tap((int) game.mailPanel.D() + 250, (int) game.mailPanel.E() + 70);
		untilPage(BulletinBoard.class);
		final ListView list = (ListView) activity.currentPage.rootView.findViewById(R.id.leave_word_list_view);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		assertEquals(word, ((TextView) list.getChildAt(0).findViewById(R.id.leave_word_list_item_msg)).getText().toString());
		list.getChildAt(0).findViewById(R.id.leave_word_list_item_btn).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 0 && BulletinBoard.getInstance().words.isEmpty();
			}
		});
	}
}
