/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A touch event handed to the screen's a(i): its action (a
 * MotionEvent action) and screen position. */
package org.obvorio.framework.android.game.a.a;

public class i {
	public final int action, x, y;

	public i(int action, int x, int y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
