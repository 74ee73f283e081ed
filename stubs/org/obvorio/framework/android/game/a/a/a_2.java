/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A colour, 0xRRGGBB (an alpha byte of 0 means opaque). */
package org.obvorio.framework.android.game.a.a;

public class a_2 {
	/** White, black. */
	public static final a_2 a = new a_2(0xffffff);

	public static final a_2 c = new a_2(0x000000);

	private final int rgb;

	public a_2(int rgb) {
		this.rgb = rgb;
	}

	public int c() {
		return rgb;
	}
}
