/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Image loading from the APK's assets (paths verbatim, see a.d.a_2),
 * scaling and decoding. */
package org.obvorio.framework.android.game.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import org.obvorio.framework.android.game.a.a.d_2;

public class c_2 {
	/** Prefix of the archive paths: the assets root itself. */
	public static String a = "";

	/** Loads an image; null, with a line on stderr, when it can't be read. */
	public static d_2 b(String path) {
		try (InputStream in = org.obvorio.framework.android.game.a.d.a_2.a(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				return new d_2(bitmap);
			}
		} catch (Exception e) {
			// reported below
		}
		System.err.println("engine: no image " + path);
		return null;
	}

	/** Loads an image scaled to w x h. */
	public static d_2 a(String path, int w, int h) {
		d_2 image = b(path);
		return image == null ? null : new d_2(a(image.c(), w, h));
	}

	public static Bitmap a(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** Decodes an image file held in data. */
	public static d_2 a(byte[] data, int offset, int length, boolean transparent) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		return bitmap == null ? null : new d_2(bitmap);
	}
}
