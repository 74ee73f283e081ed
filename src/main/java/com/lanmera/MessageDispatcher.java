package com.lanmera;

import android.os.Message;

/**
 * Runs a screen message on the UI thread: 3 shows the queued text, 4 refreshes the views.
 */
final class MessageDispatcher implements Runnable {
	private GameScreen screen;

	private Message message;

	MessageDispatcher(GameScreen screen, Message message) {
		this.screen = screen;
		this.message = message;
	}

	@Override
	public final void run() {
		switch (message.what) {
		case 3:
			GameScreen.showQueuedMessage(screen, message);
			break;
		case 4:
			screen.activity.refreshView();
			break;
		default:
			break;
		}
	}
}
