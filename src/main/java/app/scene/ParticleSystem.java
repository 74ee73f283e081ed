package app.scene;

import android.graphics.Matrix;
import android.graphics.Rect;

import app.battle.GameImages;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.d.b_2;

/**
 * Particle emitter that places sparkle effects around an actor
 * based on its level.
 */
public final class ParticleSystem {

	/**
	 * Particle count per level.
	 */
	private static byte[] particleCounts = new byte[]{ 4, 5, 7, 8, 10, 11, 13, 15 };

	/**
	 * Per tier: pairs of (sprite index, percent).
	 */
	private int[][] spawnTable = new int[][] {
			{5, 100},
			{5, 80, 1, 10, 3, 10},
			{3, 80, 1, 20},
			{3, 80, 2, 10, 1, 10},
			{2, 80, 1, 20},
			{2, 80, 1, 20},
			{2, 25, 0, 50, 1, 25},
			{0, 80, 1, 10, 4, 10}
	};

	/**
	 * Active sparkle particle array.
	 */
	private Sparkle[] particles;

	/**
	 * Target actor this emitter follows.
	 */
	private Actor target;

	/**
	 * Level determining particle count and spawn table.
	 */
	public int level;

	private int capacity;
	private static int[] spawnLimits = new int[] { 6, 10 };
	private int tier;

	private int variant;

	/**
	 * Spawn box, reused for each placement.
	 */
	private Rect bounds = new Rect();

	/**
	 * Matrix used when transforming sprites
	 */
	Matrix transform = new Matrix();

	public ParticleSystem(Actor owner, int modeId, int starLevel) {
		target = owner;
		variant = modeId;
		level = starLevel;
		// level must be at least 2, or the lookup below gets a negative index.
		tier = level - 2;

        // Tiers past the table reuse its last count. Level 12 gives 15 particles.
        int matIdx = (tier >= particleCounts.length) ? particleCounts.length - 1 : tier;
        capacity = particleCounts[matIdx];
		createParticles();
	}

	/**
	 * Allocate the sparkle array and place the first half of the particles.
	 */
	private void createParticles() {
		// Unplaced sparkles keep scale 0, so the first update places them.
		particles = new Sparkle[capacity];
		for (int i = 0; i < capacity; i++) {
			particles[i] = new Sparkle(this);
			if (i < (capacity / 2)) {
				placeParticle(particles[i]);
			}
		}
	}

	/**
	 * Place a particle at a random point of the target's hit box, picking the
	 * sprite with one roll against the spawn table's cumulative percents.
	 */
	private void placeParticle(Sparkle particle) {
		// The clamp changes tier permanently.
		if (tier >= spawnTable.length)
			tier = spawnTable.length - 1;

		int[] entries = spawnTable[tier];
		int entryCount = entries.length/2;
		// cumulative percent threshold, starts at the first entry's percent (entries[1])
		int threshold = entries[1];
		int ranVal = GameScreen.randomInt(100);

		for (int ei = 0; ei < entryCount; ei++) {
			// inside this entry's slice -> pick sprite
			if (ranVal < threshold) {
                int spriteIdx = entries[ei * 2];
	            int worldX = (int) target.posX, worldY = (int) target.posY;
	            bounds.set(target.getHitBoxRaw()[0] + worldX, target.getHitBoxRaw()[1] + worldY, worldX + target.getHitBoxRaw()[2], worldY + target.getHitBoxRaw()[3]);
	            // With an empty hit box the particle stays at scale 0 or below and is retried on
	            // the next update.
	            if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) return;
				int spawnX = GameScreen.randomRange(bounds.left, bounds.right);
				int spawnY = GameScreen.randomRange(bounds.top, bounds.bottom);
				// fast re-use: setup() just overwrites props
				particle.setup(GameImages.getInstance().loadingImages[spriteIdx + 5], spawnX, spawnY);
				return;
			} else if (ei < entryCount - 1) {
				// advance the threshold by the next entry's percent
				threshold += entries[(ei + 1) * 2 + 1];
			}
		}
		// no entry hit -> particle is left unchanged
	}

	/**
	 * Update all particles: fade and respawn those that have expired.
	 */
	public final void update(long elapsed) {
		for (int i = 0; i < capacity; i++) {
			// Fading is proportional to elapsed, so frame rate does not change how long a sparkle
			// lasts.
			particles[i].scale -= ((particles[i].fadeRate * elapsed));
			if (particles[i].scale <= 0.0f) {
                placeParticle(particles[i]);
			}
		}
	}

	/**
	 * Render all visible particles.
	 */
	public final void draw(b_2 canvas) {
		for (int i = 0; i < capacity; i++) {
			particles[i].draw(canvas);
		}
	}
}
