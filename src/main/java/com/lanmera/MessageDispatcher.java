package com.lanmera;

import android.os.Message;

import app.battle.BattleScene;
import uilayout.cardselect.StoreBuyPanel;

/**
 * Runs a screen message on the UI thread: 3 shows the queued text, 4 refreshes the views, 9 shows
 * the result of the battle that ended, 10 has the open NPC store show the goods that came, 7 has
 * the world scene show what a reply asks for (BattleScene.postEvent: event arg1, data obj).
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
		case 7:
			GameScreen.worldScene.postEvent(message.arg1, message.obj);
			break;
		case 9:
			BattleScene.reloadAssets();
			break;
		case 10:
			if (screen.activity.currentPage instanceof StoreBuyPanel) {
				((StoreBuyPanel) screen.activity.currentPage).refresh();
			}
			break;
		default:
			break;
		}
	}
}
