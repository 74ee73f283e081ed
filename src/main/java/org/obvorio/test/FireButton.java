/*
 * Passes code 66 to level.game.w from a(x, y) and to level.game.x from b(x, y); Player.a checks
 * the same code before firing.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.a.a.a.s;

final class FireButton extends s {
	
	private Level level;
	
	FireButton(Level level, String path) {
		super(path);
		this.level = level;
	}

	public void a(int x, int y) {
		level.game.w(66);
	}

	public void b(int x, int y) {
		level.game.x(66);
	}

}
