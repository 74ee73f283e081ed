package jobs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.chat.ChatBoardView;

/**
 * Another role's line pops up as a tip over the game; the chat board from the menu dock (code
 * 8) shows it and sends a world line with an emoji to every role on the server, and refuses with a
 * toast a line over 60 characters; tapping the other role's line makes a private talk that only
 * the two of them get. Its Exit takes it off the screen, and the world takes taps again (the
 * Guide's wheel opens).
 */
public class ChatTest extends SocialRun {
	@Test
	public void worldAndPrivateLines() throws Exception {
		enterWorld();
		final Peer bob = peer("bob", "Bob");
		Peer carol = peer("carol", "Carol");
		// A line while the board is hidden pops up as a tip.
		bob.say(0, 0, "Hi all");
		final View tip = ((ViewGroup) view(R.id.chat_tips_text)).getChildAt(0);
		untilText((TextView) tip.findViewById(R.id.chat_board_msg), "Hi all");
		assertEquals("[World][Bob]: ", ((TextView) tip.findViewById(R.id.chat_board_sender)).getText().toString());
		menu(8);
		final ChatBoardView board = ChatBoardView.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return board.isShowing && tip.getVisibility() == View.GONE;
			}
		});

		type(R.id.chat_board_edit_text, "Hello");
		// The faces show once Face is tapped.
		GridView faces = (GridView) view(R.id.chat_board_grid_view);
		assertFalse(faces.isShown());
		click(R.id.chat_board_btn_brow);
		assertTrue(faces.isShown());
		faces.performItemClick(null, 2, 2);
		click(R.id.chat_board_btn_send);
		untilLines(bob, 2);
		Line hello = bob.lines.get(1);
		assertEquals(0, hello.channel);
		assertEquals(game.worldScene.playerData.name, hello.sender);
		assertTrue(hello.text, hello.text.contains("Hello") && hello.text.contains("<img src=\"2\">"));
		// 70 letters and an "\u00e9" (sent as an entity) are over the 60-character limit: the line is
		// refused and left in the box, and nothing is sent.
		String tooLong = "a".repeat(70) + "\u00e9";
		type(R.id.chat_board_edit_text, tooLong);
		click(R.id.chat_board_btn_send);
		assertEquals(tooLong, ((TextView) view(R.id.chat_board_edit_text)).getText().toString());
		assertEquals("A message can have at most 60 characters.", toast());
		assertEquals(2, bob.lines.size());

		untilMessages(board, 0, 2);
		ListView list = (ListView) view(R.id.chat_board_list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hi all", ((TextView) row.findViewById(R.id.chat_board_msg)).getText().toString());
		assertEquals("[World][Bob]: ", ((TextView) row.findViewById(R.id.chat_board_sender)).getText().toString());

		// Bob's line picked: the next line goes to him alone, and his answer comes back on the private tab.
		list.performItemClick(row, 0, 0);
		play(200);
		type(R.id.chat_board_edit_text, "Psst");
		click(R.id.chat_board_btn_send);
		untilLines(bob, 3);
		assertEquals(2, bob.lines.get(2).channel);
		assertEquals("Psst", bob.lines.get(2).text);
		bob.say(2, hello.senderId, "Hey");
		untilMessages(board, 2, 2);
		assertEquals(2, carol.lines.size());

		click(R.id.chat_board_btn_exit);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return board.rootView.getParent() == null && !board.isShowing;
			}
		});
		openWheel(actor("Guide"));
	}

	private void untilLines(final Peer peer, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return peer.lines.size() == n;
			}
		});
	}

	private void untilMessages(final ChatBoardView board, final int channel, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return board.getMessages(channel).size() == n;
			}
		});
	}
}
