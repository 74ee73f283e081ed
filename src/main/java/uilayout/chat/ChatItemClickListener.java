/*
 * Chat list row click handler: it passes the row position to selectMessage, then refreshes the
 * adapter so the list redraws.
 */
package uilayout.chat;

import android.view.View;
import android.widget.AdapterView;

final class ChatItemClickListener implements AdapterView.OnItemClickListener {

	private ChatBoardView board;

	ChatItemClickListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		board.selectMessage(i);
		// 点击了list
		board.chatAdapter.notifyDataSetChanged();
	}

}
