/*
 * Runnable that hands one stored Message to the panel's onMessageReceived when run, on whatever
 * thread it is posted to.
 */
package uilayout;

import android.os.Message;

/**
 * 分发消息的线程
 * 
 */
final class MessageDispatchRunnable implements Runnable {
	private Message message;
	private CardView panel;

	MessageDispatchRunnable(final CardView panel, final Message message) {
		this.panel = panel;
		this.message = message;
	}

	/**
	 * [线程]获取返回的消息
	 */
	@Override
	public final void run() {
		panel.onMessageReceived(message);
	}
}
