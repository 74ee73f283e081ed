/*
 * Confirm-dialog callback: a() stops the network client's session when a client exists, then
 * finishes the activity; b() does nothing.
 */
package com.lanmera;

/**
 * 退出确认：确定则断开连接并退出游戏。
 */
final class ExitConfirmListener implements org.obvorio.framework.android.game.a.a_2 {
	private GameScreen screen;

	ExitConfirmListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void a() {
		if (screen.netClient != null) {
			screen.netClient.stopSession();
		}
		screen.activity.finish();
	}

	@Override
	public final void b() {
	}
}
