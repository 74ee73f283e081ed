/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A font: a text size that measures text. */
package org.obvorio.framework.android.game.a.a;

import android.graphics.Paint;

public class f_2 {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private f_2(int size) {
		paint.setTextSize(size);
	}

	public static f_2 a(int size) {
		return new f_2(size);
	}

	public float size() {
		return paint.getTextSize();
	}

	/** Width of the text. */
	public int a(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}

	public int a(char c) {
		return a(String.valueOf(c));
	}

	/** Line height. */
	public int e() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
