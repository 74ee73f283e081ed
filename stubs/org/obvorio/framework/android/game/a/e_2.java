/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A D-pad listener: a screen that implements it gets B() up, C() down,
 * D() left, E() right and F() centre on key down, and G() up, H() down, I() left and J() right on
 * key up. */
package org.obvorio.framework.android.game.a;

public interface e_2 {
	void B();

	void C();

	void D();

	void E();

	void F();

	void G();

	void H();

	void I();

	void J();
}
