/*
 * Button whose o() runs the base handling, then posts a RefreshTask to the UI thread and tells the
 * tutorial manager it was clicked.
 */
package com.lanmera;

import tutorial.TutorialManager;

/**
 * 进入世界地图的按钮：点击后在 UI 线程打开世界地图，并告诉引导。
 */
final class WorldMapButton extends org.obvorio.framework.android.game.a.a.a.a_2 {
	private GameScreen screen;

	WorldMapButton(GameScreen screen, String image, String text, int cols, int rows, int x, int y) {
		super(org.obvorio.framework.android.game.c.c_2.b(image), text, cols, rows, x, y);
		this.screen = screen;
	}

	@Override
	public final void o() {
		super.o();
		screen.activity.runOnUiThread(new RefreshTask(this));
		TutorialManager.getInstance().onFocusClicked(this);
	}
}
