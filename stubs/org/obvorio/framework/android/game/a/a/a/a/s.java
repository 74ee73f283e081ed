/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. An image button: a(x, y) when a touch goes down on it, b(x, y)
 * when that touch goes up (coordinates local to the button). */
package org.obvorio.framework.android.game.a.a.a.a;

import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class s extends c_2 {
	private final org.obvorio.framework.android.game.a.a.d_2 image;

	public s(String path) {
		this(org.obvorio.framework.android.game.c.c_2.b(path));
	}

	private s(org.obvorio.framework.android.game.a.a.d_2 image) {
		super(image == null ? 0 : image.d(), image == null ? 0 : image.e());
		this.image = image;
	}

	public void a(int x, int y) {
	}

	public void b(int x, int y) {
	}

	/** Unknown; nothing depends on it. */
	public void a(boolean flag) {
	}

	@Override
	public void a(b_2 g) {
		if (image != null) {
			g.a(image, 0, 0);
		}
	}
}
