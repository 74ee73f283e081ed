/*
 * Send-button handler that passes the typed input to ChatBoardView.sendInput.
 */
package uilayout.chat;

import android.view.View;

final class SendClickListener implements android.view.View.OnClickListener {

	private ChatBoardView board;

	SendClickListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onClick(View arg0) {
		board.sendInput();
	}

}
