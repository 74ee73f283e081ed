/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): the
 * rectangle that a sprite's j() and a layer's R() return (the project never names its type). */
package org.obvorio.framework.android.game.a.a.a.a;

public class Bounds {
	final int x, y, w, h;

	Bounds(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/** True if r lies inside this rectangle. */
	public boolean b(Bounds r) {
		return r.x >= x && r.y >= y && r.x + r.w <= x + w && r.y + r.h <= y + h;
	}

	boolean meets(Bounds r) {
		return r.x < x + w && x < r.x + r.w && r.y < y + h && y < r.y + r.h;
	}
}
