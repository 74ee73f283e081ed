/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A two-button callback (the game's dialogs call a() and b()). */
package org.obvorio.framework.android.game.a;

public interface a_2 {
	void a();

	void b();
}
