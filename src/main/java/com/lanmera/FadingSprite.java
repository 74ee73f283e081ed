/*
 * Holds data, a position and a target Actor for later display; startFadeIn sets state 1 with alpha
 * 0, updates then raise alpha until it reaches 1 and state becomes 2, and setting state 3 calls
 * d(false).
 */
package com.lanmera;

import app.scene.Actor;

/**
 * 数据提示层：记下要显示的数据、位置和对象，显示时淡入；状态 3 隐藏。
 */
final class FadingSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private static final int FADE_TIME = 500;

	private byte[] data;

	private Actor target;

	private int state;

	private float alpha = 1.0F;

	FadingSprite(GameScreen screen) {
		super(GameScreen.screenWidth, GameScreen.screenHeight);
	}

	final void showAt(byte[] data, int x, int y, Actor target) {
		this.data = data;
		this.target = target;
		b(x, y);
		d(true);
	}

	final void startFadeIn() {
		state = 1;
		alpha = 0.0F;
		a(alpha);
		d(true);
	}

	final void setState(int state) {
		this.state = state;
		if (state == 3) {
			d(false);
		}
	}

	@Override
	public final void a(long elapsed) {
		super.a(elapsed);
		if (state == 1) {
			// Each update adds elapsed/500, so 100 ms adds 0.2 and a fade from 0 finishes after
			// 500 ms of updates; Math.min keeps alpha at most 1.
			alpha = Math.min(1.0F, alpha + (float) elapsed / FADE_TIME);
			a(alpha);
			if (alpha >= 1.0F) {
				state = 2;
			}
		}
	}
}
