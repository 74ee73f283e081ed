package com.lanmera;

/**
 * A message shown as a dialog: OK and cancel answer the world scene's menu for messageId.
 */
final class MessageDialogListener implements org.obvorio.framework.android.game.a.a_2 {
	int messageId;

	private GameScreen screen;

	MessageDialogListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void a() {
		screen.worldScene.handleMenuSelect(messageId);
	}

	@Override
	public final void b() {
		screen.worldScene.handleMenuCancel(messageId);
	}
}
