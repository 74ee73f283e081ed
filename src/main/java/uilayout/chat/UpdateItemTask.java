/*
 * Fills the tip's sender and message views from one chat message using the chat board's binding,
 * then shows any pending tip.
 */
package uilayout.chat;

final class UpdateItemTask implements Runnable {

	private TipView owner;

	private ChatMessage message;

	UpdateItemTask(TipView dialog, ChatMessage msg) {
		this.owner = dialog;
		this.message = msg;
	}

	@Override
	public final void run() {
		ChatBoardView.getInstance().bindMessage(message,
				owner.senderView, owner.messageView);
		owner.showPendingTip();
	}
}
