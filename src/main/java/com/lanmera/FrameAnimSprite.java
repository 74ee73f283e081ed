/*
 * Animated icon: updates add up elapsed time, drawing picks an entry of screen.frameSequence from
 * that time, and c(x, y) opens the daily box page.
 */
package com.lanmera;

import app.battle.GameImages;
import uilayout.worldmap.DailyBoxView;

/**
 * 百宝箱图标：按 frameSequence 轮播三帧；点击打开每日宝箱。
 */
final class FrameAnimSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private static final int FRAME_TIME = 200;

	private GameScreen screen;

	private long time;

	FrameAnimSprite(GameScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
	}

	@Override
	public final void a(long elapsed) {
		super.a(elapsed);
		time += elapsed;
	}

	@Override
	public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
		// One step every 200 ms, wrapping over the sequence: at time 650 with three entries,
		// 650/200 = 3 and 3 % 3 = 0, so entry 0 is drawn.
		int frame = screen.frameSequence[(int) (time / FRAME_TIME % screen.frameSequence.length)];
		android.graphics.Canvas canvas = g.i();
		int saved = canvas.save();
		// The clip keeps drawing inside a hintWidth × hintHeight cell; drawing the image shifted
		// left by frame × hintWidth puts that frame's cell in it.
		canvas.clipRect(0, 0, screen.hintWidth, screen.hintHeight);
		g.a(GameImages.getInstance().baibaoxiangImage, -frame * screen.hintWidth, 0);
		canvas.restoreToCount(saved);
	}

	@Override
	public final void c(int x, int y) {
		screen.activity.showPage(DailyBoxView.getInstance());
	}
}
