package com.lanmera;

/**
 * 游戏层：铺满屏幕，在 HUD 之下。
 * Each frame it paints the current scene; a touch going down on it is the screen's tap, and the
 * touch going up ends it.
 */
final class TouchSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private GameScreen screen;

	TouchSprite(GameScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
	}

	@Override
	public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
		GameScreen.setGraphics(screen, g);
	}

	@Override
	public final void a(int x, int y) {
		GameScreen.queueTap(screen, x, y);
	}

	@Override
	public final void c(int x, int y) {
		GameScreen.releaseTap(screen, x, y);
	}

	@Override
	protected final void c_() {
		GameScreen.releaseTap(screen, u(), v());
	}
}
