/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Key state, fed by real key events and by the screen's w(int)/x(int). */
package org.obvorio.framework.android.game.a;

import java.util.HashSet;
import java.util.Set;

public class g_2 {
	/** The one key state of the running game. */
	public static final g_2 keys = new g_2();

	private final Set<Integer> held = new HashSet<Integer>();

	/** True while the Android key code is held. */
	public synchronized boolean v(int keyCode) {
		return held.contains(keyCode);
	}

	public synchronized void set(int keyCode, boolean down) {
		if (down) {
			held.add(keyCode);
		} else {
			held.remove(keyCode);
		}
	}
}
