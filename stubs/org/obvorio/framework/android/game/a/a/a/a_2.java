/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. An image button: the image holds cols x rows frames, the first
 * shown at rest and the second while pressed; o() runs when a press is released on it. Drawn
 * scaled by a(float) about its centre. */
package org.obvorio.framework.android.game.a.a.a;

import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class a_2 extends c_2 {
	private static int ids;

	private final d_2 image;

	private final String text;

	private final int cols;

	private final int id = ++ids;

	private float scale = 1f;

	private boolean flag;

	/** Held down by a touch that is still on the button. */
	public boolean pressed;

	public a_2(d_2 image, String text, int cols, int rows, int x, int y) {
		super(image.d() / cols, image.e() / rows);
		this.image = image;
		this.text = text;
		this.cols = cols;
		place(x, y);
	}

	public a_2(d_2 image, String text, int x, int y) {
		this(image, text, 1, 1, x, y);
	}

	/** Click. */
	public void o() {
	}

	/** An id of the button. */
	public int e() {
		return id;
	}

	/** Scale. */
	public void a(float scale) {
		this.scale = scale;
	}

	public double X() {
		return scale;
	}

	public void b(double x, double y) {
		place(x, y);
	}

	public void b(int x, double y) {
		place(x, y);
	}

	public void b(int x, int y) {
		place(x, y);
	}

	/** A flag, set by p(), cleared by q(), read by t(). */
	public void p() {
		flag = true;
	}

	public void q() {
		flag = false;
	}

	public boolean t() {
		return flag;
	}

	@Override
	public void a(b_2 g) {
		int w = a(), h = b();
		int frame = pressed && cols > 1 ? 1 : 0;
		android.graphics.Canvas canvas = g.i();
		int saved = canvas.save();
		canvas.scale(scale, scale, w / 2f, h / 2f);
		canvas.clipRect(0, 0, w, h);
		g.a(image, -frame * w, 0);
		canvas.restoreToCount(saved);
		if (text != null && text.length() > 0) {
			g.a(0xffffff);
			g.a(text, w / 2, h / 2, 1 | 2);
		}
	}
}
