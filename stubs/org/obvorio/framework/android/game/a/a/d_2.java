/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. An image over an android.graphics.Bitmap. */
package org.obvorio.framework.android.game.a.a;

import android.graphics.Bitmap;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class d_2 {
	private Bitmap bitmap;

	private b_2 graphics;

	public d_2(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public d_2(int width, int height) {
		this(width, height, true);
	}

	/** A blank image; the flag asks for transparency, which every image here has. */
	public d_2(int width, int height, boolean transparent) {
		this(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
	}

	public static d_2 a(Bitmap bitmap) {
		return new d_2(bitmap);
	}

	public static d_2 a(int width, int height, boolean transparent) {
		return new d_2(width, height, transparent);
	}

	public static d_2 a(int width, int height, boolean transparent, Bitmap.Config config) {
		return new d_2(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config));
	}

	/** width */
	public int d() {
		return bitmap.getWidth();
	}

	/** height */
	public int e() {
		return bitmap.getHeight();
	}

	/** Graphics that draw into this image. */
	public b_2 b() {
		if (graphics == null) {
			graphics = new b_2(new android.graphics.Canvas(bitmap));
		}
		return graphics;
	}

	public Bitmap c() {
		return bitmap;
	}

	/**
	 * Releases the pixels to the garbage collector, not at once: pages drop images on the socket
	 * thread (PageView.switchTo) while the loop may still be drawing them.
	 */
	public void g() {
	}
}
