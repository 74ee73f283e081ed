/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A logic node with an image: its e() runs once, on the first update
 * after it is attached. */
package org.obvorio.framework.android.game.a.a.a;

import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class e_2 extends c_2 {
	private final org.obvorio.framework.android.game.a.a.d_2 image;

	private boolean started;

	public e_2(String path) {
		this(org.obvorio.framework.android.game.c.c_2.b(path));
	}

	private e_2(org.obvorio.framework.android.game.a.a.d_2 image) {
		super(image == null ? 0 : image.d(), image == null ? 0 : image.e());
		this.image = image;
	}

	/** Start hook. */
	public void e() {
	}

	public void b(int x, int y) {
		place(x, y);
	}

	@Override
	public void a(long elapsed) {
		if (!started) {
			started = true;
			e();
		}
	}

	@Override
	public void a(b_2 g) {
		if (image != null) {
			g.a(image, 0, 0);
		}
	}
}
