/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A moving sprite held by a layer: position (top left), an image
 * drawn turned to the direction, a motion, and the other sprites of its layer. */
package org.obvorio.framework.android.game.a.a.a.a;

import java.util.ArrayList;
import java.util.List;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class i {
	double x, y;

	private q motion;

	private org.obvorio.framework.android.game.a.a.d_2 image;

	/** The layer that holds the sprite, or null. */
	d_2 owner;

	public i() {
		this(new q(0, 0));
	}

	public i(q motion) {
		this.motion = motion;
	}

	/** Per-frame update: one step. */
	public void a(long elapsed) {
		a();
	}

	/** Moves one step along the motion. */
	public void a() {
		double rad = Math.toRadians(motion.direction);
		x += Math.cos(rad) * motion.speed;
		y += Math.sin(rad) * motion.speed;
	}

	public void a(q motion) {
		this.motion = motion;
	}

	/** Speed in pixels per step. */
	public void a(float speed) {
		motion.speed = speed;
	}

	public q b() {
		return motion;
	}

	public void b(org.obvorio.framework.android.game.a.a.d_2 image) {
		this.image = image;
	}

	/** Direction in degrees. */
	public void b(int direction) {
		motion.direction = direction;
	}

	public int e() {
		return motion.direction;
	}

	public int c() {
		return (int) x;
	}

	public int d() {
		return (int) y;
	}

	/** Unknown; nothing depends on it. */
	public void c(int n) {
	}

	public d_2 h() {
		return owner;
	}

	public Bounds j() {
		return new Bounds((int) x, (int) y, image == null ? 0 : image.d(), image == null ? 0 : image.e());
	}

	/** The other sprites of the given class in this sprite's layer. */
	public List<i> a(Class<?> type) {
		List<i> found = new ArrayList<i>();
		if (owner != null) {
			for (i other : owner.sprites()) {
				if (other != this && type.isInstance(other)) {
					found.add(other);
				}
			}
		}
		return found;
	}

	/** The first sprite of the given class in this sprite's layer that it meets, or null. */
	public i b(Class<?> type) {
		for (i other : a(type)) {
			if (j().meets(other.j())) {
				return other;
			}
		}
		return null;
	}

	void paint(b_2 g) {
		if (image != null) {
			g.enter((float) x, (float) y);
			g.i().rotate(motion.direction, image.d() / 2f, image.e() / 2f);
			g.a(image, 0, 0);
			g.leave();
		}
	}
}
