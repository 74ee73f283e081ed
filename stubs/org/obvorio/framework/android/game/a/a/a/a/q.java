/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A motion: a direction in degrees (0 right, growing clockwise on
 * screen) and a speed in pixels per step. */
package org.obvorio.framework.android.game.a.a.a.a;

public class q {
	int direction;

	float speed;

	public q(int direction, float speed) {
		this.direction = direction;
		this.speed = speed;
	}

	/** Unknown; nothing depends on it. */
	public void a(int n, double d) {
	}

	/** A copy. */
	public q c() {
		return new q(direction, speed);
	}
}
