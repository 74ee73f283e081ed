/*
 * Animates eight sprites drawn from vipImages, each offset from a camera-supplied origin. They
 * move by their own speed on each draw() call and are re-rolled once they pass bottomY. Horizontal
 * offsets span half the shadow image's width on each side of the origin.
 */
package app.scene;

import app.battle.GameImages;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.d.b_2;

public final class Snowfall {
	private int minX;
	private int maxX;
	private int baseY;
	private int bottomY;
	private float[] offsetsY;
	private int[] offsetsX;
	private int[] cellIndex;
	private float[] speeds;
	private int count;

	/**
	 * The constructor sets the X range to plus or minus half the shadow image width and scatters
	 * all eight sprites across their vertical range.
	 */
	public Snowfall(int bottomBoundary) {
		int imgW = GameImages.getInstance().vipShadowImage.d();
		GameImages.getInstance().vipShadowImage.e();
		offsetsX = new int[8];
		offsetsY = new float[8];
		cellIndex = new int[8];
		speeds = new float[8];
		minX = -(imgW >> 1);
		maxX = imgW >> 1;
		baseY = 0;
		bottomY = bottomBoundary;
		count = GameImages.getInstance().vipImages.length;
		for (int i = 0; i < 8; i++) {
			respawnFlake(i, true);
		}
	}

	private void respawnFlake(int index, boolean scatter) {
		int cell = GameScreen.randomRange(0, count - 1);
		int offX = GameScreen.randomRange(minX, maxX);
		cellIndex[index] = cell;
		int cellH = GameImages.getInstance().vipImages[cell].e();
		int halfH = cellH >> 1;
		offsetsX[index] = offX;
		// Sprites farther from the centre start higher: at the edge, ratio 1 lifts the start point
		// by half the sprite's height above baseY.
		float ratio = (float) Math.abs(offX) / Math.abs(minX);
		int baseFallY = (int)(baseY - ratio * halfH);
		if (scatter) {
			offsetsY[index] = GameScreen.randomRange(bottomY, baseFallY - halfH);
		} else {
			offsetsY[index] = GameScreen.randomRange(baseFallY - 20, baseFallY);
		}
		// Speed is 1.0 to just under 4.0 pixels per draw call.
		float speed = (GameScreen.randomInt(100) / 100.0f) * 3.0f + 1.0f;
		speeds[index] = speed;
	}

	/**
	 * Drawing also advances the motion, so the speed depends on how often draw() is called and not
	 * on elapsed time.
	 */
	public final void draw(b_2 canvas, int camX, int camY) {
		canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		for (int i = 0; i < 8; i++) {
			int cell = cellIndex[i];
			canvas.a(GameImages.getInstance().vipImages[cell], offsetsX[i] + camX, (int) offsetsY[i] + camY);
			// Move upward (subtract from Y)
			offsetsY[i] -= speeds[i];
			if (offsetsY[i] < bottomY) {
				respawnFlake(i, false);
			}
		}
	}
}
