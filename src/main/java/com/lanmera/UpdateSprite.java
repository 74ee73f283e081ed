package com.lanmera;

/**
 * HUD 层：在游戏层之上，菜单、提示、按钮和面板都挂在这里。
 * It takes no touch itself, so a touch that misses its children reaches the game layer.
 */
final class UpdateSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	UpdateSprite(GameScreen screen, int width, int height) {
		super(width, height);
	}
}
