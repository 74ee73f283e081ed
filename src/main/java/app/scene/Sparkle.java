/*
 * Holds one ParticleSystem sprite, which shrinks from scale 0.5 to zero at its own fade rate and
 * is drawn centred on its world position. It uses the owner's shared matrix.
 */
package app.scene;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

final class Sparkle {
	public float scale;
	private d_2 image;
	private int posX;
	private int posY;
	private int width;
	private int height;
	public float fadeRate;
	private ParticleSystem owner;

	Sparkle(ParticleSystem owner) {
		this.owner = owner;
	}

	/**
	 * A sprite with a non-positive scale is skipped; ParticleSystem.update() re-places it.
	 */
	public final void draw(b_2 canvas) {
		if (!(scale <= 0.0f)) {
			int halfW = width >> 1;
			int halfH = height >> 1;
			int screenX = posX - TileMap.getCameraX();
			int screenY = posY - TileMap.getCameraY();
			owner.transform.reset();
			// The sprite is scaled about its own centre and then shifted by half its size, so its
			// centre lands on the world position.
			owner.transform.postScale(scale, scale, halfW, halfH);
			owner.transform.postTranslate(screenX - halfW, screenY - halfH);
			canvas.a(image, owner.transform, true);
		}
	}

	public final void setup(d_2 image, int x, int y) {
		this.image = image;
		posX = x;
		posY = y;
		scale = 0.5f;
        // Randomize fade speed slightly
		fadeRate = GameScreen.randomRange(5, 10) / 10000f;
		width = image.d();
		height = image.e();
	}
}
