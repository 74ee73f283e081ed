package com.lanmera;

/**
 * HUD 层：在游戏层之上，菜单、提示、按钮和面板都挂在这里。
 * It takes no touch itself, so a touch that misses its children reaches the game layer. Each frame
 * it also drives the HUD parts that move by state rather than as layers: the two menu docks and
 * the NPC wheel.
 */
final class UpdateSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private GameScreen screen;

	UpdateSprite(GameScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
	}

	@Override
	public final void a(long elapsed) {
		super.a(elapsed);
		screen.leftBar.updateState();
		screen.menu.updateState();
		if (screen.touchControl != null) {
			screen.touchControl.update();
		}
	}
}
