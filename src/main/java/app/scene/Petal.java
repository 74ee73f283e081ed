/*
 * Moves, animates and respawns one falling or rising ambient particle for a TileMap, with the
 * owner's drawMode choosing the behaviour. In mode 0 snow falls to a floor line. Modes 1 and 2 use
 * spark or blue-fire images and rise to the top. Mode 3 uses leaf images on a four-frame strip
 * that drift right. respawn() sets the image, speeds, floor and start point. update() then moves
 * the particle each frame with the time since its last call, and draw() paints it relative to
 * TileMap's static camera.
 */
package app.scene;

import app.battle.GameImages;
import app.battle.ImageBank;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

/**
 * Speeds are in pixels per millisecond, because update() multiplies them by the wall-clock time
 * since lastTime.
 */
final class Petal {
	float x;
	float y;
	d_2 image;
	float swaySpeed;
	float fallSpeed;
	float rotation;
	int swayDelay;
	long lastTime;
	long lastSwayTime;
	TileMap owner;
	int frameIndex;
	private int typeIndex;
	int frameWidth;
	int frameHeight;
	int frameDelay;
	long lastFrameTime;
	int floorY;

	/**
	 * The constructor keeps owner.getParallaxLayer(typeIdx) as the depth slot, which later indexes
	 * TileMap.parallaxFactors.
	 */
	Petal(TileMap owner, int typeIdx) {
		this.owner = owner;
		typeIndex = owner.getParallaxLayer(typeIdx);
	}

	/**
	 * Reverses the horizontal drift and sets a new 1000–2000 ms wait before the next reversal; in
	 * mode 3 it does nothing, so leaves keep their rightward drift.
	 */
	final void flipSway() {
		if (owner.drawMode != 3) {
			lastSwayTime = System.currentTimeMillis();
			swayDelay = GameScreen.randomRange(1000, 2000);
			swaySpeed *= -1f;
		}
	}

	final void update() {
		long now = System.currentTimeMillis();
		long elapsed = now - lastTime;
		x += swaySpeed * elapsed;
		y = elapsed * fallSpeed + y;
		lastTime = now;
		// rising modes leave at the top, the others at the floor
		boolean expired = owner.drawMode != 0 && owner.drawMode != 3
				? y < floorY
				: y > floorY || owner.drawMode == 3 && x - TileMap.cameraX > GameScreen.screenWidth;
		if (expired) {
			respawn(false);
		} else if (now - lastSwayTime >= swayDelay) {
			flipSway();
		}
		// Only mode 3 animates, stepping through the four strip frames at random 100–400 ms
		// intervals.
		if (owner.drawMode == 3 && now - lastFrameTime > frameDelay) {
			lastFrameTime = now;
			frameIndex = (frameIndex + 1) % 4;
			frameDelay = GameScreen.randomRange(100, 400);
		}
	}

	final void draw(b_2 canvas) {
		// Mode 3 blits one frame of the strip at frameIndex * frameWidth; the other modes are
		// drawn through the owner's shared matrix.
		if (owner.drawMode == 3) {
			ImageBank.drawImageAt((int) (x - TileMap.cameraX), (int) (y - TileMap.cameraY), frameWidth, frameHeight,
					frameIndex * frameWidth, 0, image, canvas);
		} else {
			canvas.a(rotation);
			// The depth factor scales the sprite about a pivot at half its width and a quarter of
			// its height before translating it to screen space.
			owner.transformMatrix.postScale(rotation, rotation, frameWidth >> 1, frameHeight >> 2);
			owner.transformMatrix.postTranslate(x - TileMap.cameraX, y - TileMap.cameraY);
			canvas.a(image, owner.transformMatrix, true);
			// The matrix belongs to the TileMap and all its petals reuse it, so it must be reset
			// after each draw.
			owner.transformMatrix.reset();
			canvas.a(1.0f);
		}
	}

	/**
	 * With scatterInView set, the particle starts anywhere in the visible width between 0 and
	 * floorY; otherwise it starts just off-screen at the edge it enters from.
	 */
	final void respawn(boolean scatterInView) {
		int ti = typeIndex;
		rotation = TileMap.parallaxFactors[ti];
		switch (owner.drawMode) {
		case 0:
			image = GameImages.getInstance().snowImage;
			break;
		case 1:
			image = GameImages.getInstance().sparkImage;
			break;
		case 2:
			image = GameImages.getInstance().blueFireImage;
			break;
		case 3:
			int leafIdx = GameScreen.randomInt(2);
			image = GameImages.getInstance().leavesImages[leafIdx];
			break;
		}
		int areaH = GameScreen.screenHeight / 3;
		int fullH = GameScreen.screenHeight;
		int depthStep = ti + 1;
		// The floor rises with depth slot. For example, with screenHeight 900 and four parallax
		// factors, slot 1 gives 900 - (2/4 * 300) = 750.
		floorY = fullH - (int) (depthStep / (float) TileMap.parallaxFactors.length * areaH) - 0;
		// The base drift is 0.06 per unit of depth factor, plus a random percent of that base set
		// by randomInt(20).
		swaySpeed = rotation * 0.06f + GameScreen.randomInt(20) * 0.06f / 100.0f * rotation;
		fallSpeed = 0.18f * rotation + GameScreen.randomRange(0, 5) * (0.18f * rotation) / 100.0f;
		if (owner.drawMode == 2) {
			fallSpeed *= 0.6f;
			swaySpeed *= 0.5f;
		}
		int startX, startY;
		if (scatterInView) {
			startX = TileMap.cameraX + GameScreen.randomRange(0, GameScreen.screenWidth);
			startY = GameScreen.randomRange(0, floorY);
		} else {
			if (owner.drawMode == 3) {
				if (GameScreen.randomInt(100) < 50) {
					// Half the leaves enter from just left of the view in its upper half, and half
					// enter from just above its left half.
					startX = TileMap.cameraX + GameScreen.randomRange(-GameScreen.screenWidth / 10, 0);
					startY = TileMap.cameraY + GameScreen.randomRange(0, GameScreen.halfHeight);
				} else {
					startX = TileMap.cameraX + GameScreen.randomRange(0, GameScreen.halfWidth);
					startY = TileMap.cameraY - GameScreen.randomRange(0, GameScreen.screenHeight / 10);
				}
			} else {
				startX = TileMap.cameraX + GameScreen.randomRange(0, GameScreen.screenWidth);
				startY = TileMap.cameraY - GameScreen.randomRange(0, GameScreen.screenHeight / 10);
			}
			if (owner.drawMode == 1 || owner.drawMode == 2) {
				// Rising particles start near the bottom of the camera view (or of the screen when
				// normalMode is off), lifted by up to 40% of screenHeight according to depth slot.
				int rowOffset = GameScreen.screenHeight * 40 / 100 * typeIndex / TileMap.parallaxFactors.length;
				startY = (owner.normalMode ? TileMap.cameraY + TileMap.getCameraBottom() : GameScreen.screenHeight)
						- GameScreen.randomRange(0, GameScreen.screenHeight / 20) - rowOffset;
			}
		}
		frameWidth = image.d();
		frameHeight = image.e();
		if (owner.drawMode == 1 || owner.drawMode == 2) {
			fallSpeed *= -1f;
			if (owner.drawMode == 1) {
				swaySpeed = 0f;
			}
			floorY = 0;
		} else if (owner.drawMode == 3) {
			swaySpeed = Math.abs(swaySpeed) * 3f;
			fallSpeed *= 0.7f;
			// Leaf images are strips of four frames, so one frame is a quarter of the image width.
			frameWidth = frameWidth / 4;
			frameDelay = GameScreen.randomRange(100, 400);
		}
		x = startX;
		y = startY;
		// flipSway() reverses the drift sign once before the first move and starts the reversal
		// timer.
		flipSway();
		lastTime = System.currentTimeMillis();
	}
}
