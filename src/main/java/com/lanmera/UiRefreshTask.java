package com.lanmera;

/**
 * Refreshes the views over the game, on the UI thread.
 */
final class UiRefreshTask implements Runnable {
	private GameScreen screen;

	UiRefreshTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.activity.refreshView();
	}
}
