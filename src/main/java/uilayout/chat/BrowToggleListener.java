/*
 * Click handler for the emoji button that swaps the board between its emoji grid and its message
 * list, so exactly one of the two is visible after each click.
 */
package uilayout.chat;

import android.view.View;

final class BrowToggleListener implements View.OnClickListener {

	private ChatBoardView board;

	BrowToggleListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onClick(View view) {
		if(board.emojiGrid.getVisibility() == View.GONE){
			board.emojiGrid.setVisibility(View.VISIBLE);
			board.chatList.setVisibility(View.GONE);
		}else{
			board.emojiGrid.setVisibility(View.GONE);
			board.chatList.setVisibility(View.VISIBLE);
		}
	}

}
