/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Image filters: a(img) gives a grey copy (a disabled look). */
package org.obvorio.framework.android.game.a.a.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import org.obvorio.framework.android.game.a.a.d_2;

public class m {
	public static d_2 a(d_2 image) {
		Bitmap grey = Bitmap.createBitmap(image.d(), image.e(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(image.c(), 0, 0, paint);
		return new d_2(grey);
	}
}
