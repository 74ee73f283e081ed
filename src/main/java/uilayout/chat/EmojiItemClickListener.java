/*
 * Emoji grid click handler: it inserts the tapped cell's emoji at the input cursor, then hides the
 * grid and shows the message list again.
 */
package uilayout.chat;

import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	private ChatBoardView board;

	EmojiItemClickListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		board.insertEmoji(i);
		board.emojiGrid.setVisibility(View.GONE);
		board.chatList.setVisibility(View.VISIBLE);
	}

}
