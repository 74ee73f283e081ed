/*
 * On click, hides the tip, switches the chat board to the tip's lastTabType channel and shows the
 * board.
 */
package uilayout.chat;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener {

	private TipView owner;

	ChatSendClickListener(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hideTip(true);
		ChatBoardView.getInstance().channelType = (byte) owner.lastTabType;
		ChatBoardView.getInstance().showFirst();
	}
}
