/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. The base of the nodes that a container holds: position (relative
 * to the container), size, visibility, and the per-frame update a(long) and paint a(b_2) that the
 * container calls, the paint with the canvas moved to the node's origin. */
package org.obvorio.framework.android.game.a;

import org.obvorio.framework.android.game.a.a.d.b_2;

public abstract class c_2 {
	private double x, y;

	private int width, height;

	private boolean visible = true;

	/** The container that holds this node, or null. */
	public org.obvorio.framework.android.game.a.a.a.a.d_2 parent;

	protected c_2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** x */
	public double D() {
		return x;
	}

	/** y */
	public double E() {
		return y;
	}

	/** width */
	public int a() {
		return width;
	}

	/** height */
	public int b() {
		return height;
	}

	/** Shows or hides the node (a hidden node is neither painted nor touched). */
	public void d(boolean visible) {
		this.visible = visible;
	}

	public boolean I() {
		return visible;
	}

	/** Per-frame update, elapsed in ms. */
	public void a(long elapsed) {
	}

	/** Paint, in the node's own coordinates. */
	public void a(b_2 g) {
	}

	public void place(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Screen position of the node's origin. */
	public double screenX() {
		return parent == null ? x : x + parent.screenX();
	}

	public double screenY() {
		return parent == null ? y : y + parent.screenY();
	}
}
