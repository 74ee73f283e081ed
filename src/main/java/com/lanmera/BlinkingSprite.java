/*
 * Shows a hint image, mirrored left to right when asked, and fades it in and out: the constructor
 * builds the frame once, and each update adds the elapsed time to a running total from which the
 * alpha is computed.
 */
package com.lanmera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 触摸提示：一张（可左右翻转的）提示图，忽明忽暗；点击它就是点击其中的按钮。
 */
final class BlinkingSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	private static final int BLINK_TIME = 600;

	GameScreen core;

	private long time;

	BlinkingSprite(GameScreen core, org.obvorio.framework.android.game.a.a.d_2 image, boolean mirrored) {
		super(image.d(), image.e());
		this.core = core;
		org.obvorio.framework.android.game.a.a.d_2 frame = image;
		if (mirrored) {
			Matrix flip = new Matrix();
			// A negative x scale flips the bitmap horizontally.
			flip.setScale(-1, 1);
			Bitmap bitmap = image.c();
			frame = org.obvorio.framework.android.game.a.a.d_2.a(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false));
		}
		a(new TutorialScreen(this, frame, "", 0, 0, core));
	}

	@Override
	public final void a(long elapsed) {
		super.a(elapsed);
		// The total never resets; the modulo below keeps the phase in [0, 2).
		time += elapsed;
		// The alpha runs from 1 down to 0.3 and back every two blink times.
		float phase = (float) (time % (BLINK_TIME * 2)) / BLINK_TIME;
		// At time 900, the phase is 900 / 600 = 1.5, so the alpha is 0.3 + 0.7 × 0.5 = 0.65, on
		// its way back up.
		a(phase < 1 ? 1 - 0.7F * phase : 0.3F + 0.7F * (phase - 1));
	}
}
