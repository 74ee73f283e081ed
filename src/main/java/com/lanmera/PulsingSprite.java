/*
 * Draws the screen's mission image and name; while missionBlink is set, each update advances the
 * shared blinkFrame, which sets blinkScale for the next draw, and c(x, y) calls selectMission(0).
 */
package com.lanmera;

/**
 * 任务 NPC 图标：画出当前任务的图标和名字，有星级时一放一缩；点击走向任务。
 */
final class PulsingSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private GameScreen screen;

	PulsingSprite(GameScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
	}

	@Override
	public final void a(long elapsed) {
		super.a(elapsed);
		if (screen.missionBlink) {
			// A pulse is 10 frames growing to 1.2 and 10 frames shrinking back to 1.
			screen.blinkFrame = (screen.blinkFrame + 1) % 20;
			// Frames 0 to 10 rise and 11 to 19 fall: blinkFrame 13 gives step 20 - 13 = 7 and
			// scale 1.14.
			int step = screen.blinkFrame < 10 ? screen.blinkFrame : 20 - screen.blinkFrame;
			screen.blinkScale = 1.0F + step * 0.02F;
		}
	}

	@Override
	public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
		if (screen.missionImage != null) {
			// Precedence makes this (a() - d()) >> 1, half the difference: 100 and 60 give 20.
			int x = a() - screen.missionImage.d() >> 1;
			// setScale replaces whatever the shared matrix held, scaling about (d()/2, e()/2)
			// before the shift.
			screen.matrix.setScale(screen.blinkScale, screen.blinkScale, screen.missionImage.d() / 2f, screen.missionImage.e() / 2f);
			screen.matrix.postTranslate(x, 0);
			g.a(screen.missionImage, screen.matrix);
		}
		if (screen.missionName != null) {
			g.a(-1);
			g.a(screen.missionName, a() >> 1, b(), 1 | 32);
		}
	}

	@Override
	public final void c(int x, int y) {
		screen.selectMission(0);
	}
}
