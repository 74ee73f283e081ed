/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Graphics over android.graphics.Canvas: colour, alpha, font, clip,
 * shapes, text and images. Anchors are bit sets: 1 centre, 8 right (else left); 2 middle, 32
 * bottom, 64 baseline (else top). A colour whose alpha byte is 0 is taken as opaque. */
package org.obvorio.framework.android.game.a.a.d;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import java.util.ArrayDeque;
import org.obvorio.framework.android.game.a.a.a_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.f_2;

public class b_2 {
	private final Canvas canvas;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private int color = 0xff000000;

	private float alpha = 1f;

	private f_2 font = f_2.a(16);

	/** Save count under the current clip: f() goes back to it before clipping anew. */
	private int clipBase;

	private final ArrayDeque<int[]> nodes = new ArrayDeque<int[]>();

	public b_2(Canvas canvas) {
		this.canvas = canvas;
		clipBase = canvas.save();
	}

	/** Moves the origin by (dx, dy) for a node's paint; leave() undoes it and the node's clip. */
	public void enter(float dx, float dy) {
		nodes.push(new int[] {canvas.save(), clipBase});
		canvas.translate(dx, dy);
		clipBase = canvas.save();
	}

	public void leave() {
		int[] saved = nodes.pop();
		canvas.restoreToCount(saved[0]);
		clipBase = saved[1];
	}

	public void a(int argb) {
		color = (argb >>> 24) == 0 ? argb | 0xff000000 : argb;
	}

	public void a(a_2 c) {
		a(c.c());
	}

	/** Alpha 0..1 for all that is drawn. */
	public void a(float alpha) {
		this.alpha = alpha;
	}

	public float b() {
		return alpha;
	}

	/** Text size. */
	public void b(int size) {
		font = f_2.a(size);
	}

	public void a(f_2 font) {
		this.font = font;
	}

	public f_2 c() {
		return font;
	}

	/** Sets the clip rectangle. */
	public void f(int x, int y, int w, int h) {
		canvas.restoreToCount(clipBase);
		clipBase = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** Fills a rectangle. */
	public void d(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, fill(color));
	}

	/** Fills a rectangle with argb (alpha as given). */
	public void a(int x, int y, int w, int h, int argb) {
		canvas.drawRect(x, y, x + w, y + h, fill(argb));
	}

	/** Line. */
	public void a(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, fill(color));
	}

	/** Fills a round rectangle; aw and ah are the corner arc's width and height. */
	public void a(int x, int y, int w, int h, int aw, int ah) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), aw / 2f, ah / 2f, fill(color));
	}

	/** Fills an oval. */
	public void c(int x, int y, int w, int h) {
		canvas.drawOval(new RectF(x, y, x + w, y + h), fill(color));
	}

	/** Fills a polygon. */
	public void a(int[] xs, int[] ys, int n) {
		Path path = new Path();
		path.moveTo(xs[0], ys[0]);
		for (int k = 1; k < n; k++) {
			path.lineTo(xs[k], ys[k]);
		}
		path.close();
		canvas.drawPath(path, fill(color));
	}

	public void a(String text, int x, int y) {
		a(text, x, y, 20);
	}

	public void a(String text, int x, int y, int anchor) {
		text(text, x, y, font.size(), color, anchor);
	}

	/** Text with an outline in bg. */
	public void a(String text, int x, int y, int fg, int bg, int anchor) {
		for (int k = 0; k < 4; k++) {
			text(text, x + (k == 0 ? -1 : k == 1 ? 1 : 0), y + (k == 2 ? -1 : k == 3 ? 1 : 0), font.size(), bg, anchor);
		}
		text(text, x, y, font.size(), fg, anchor);
	}

	public void a(String text, int x, int y, a_2 fg, a_2 bg, int anchor) {
		a(text, x, y, fg.c(), bg.c(), anchor);
	}

	/** Text with a shadow in bg. */
	public void b(String text, int x, int y, a_2 fg, a_2 bg, int anchor) {
		text(text, x + 1, y + 1, font.size(), bg.c(), anchor);
		text(text, x, y, font.size(), fg.c(), anchor);
	}

	public void a(String text, int x, int y, float size, int argb, int anchor) {
		text(text, x, y, size, argb, anchor);
	}

	public void a(String text, int x, int y, float size, a_2 c, int anchor) {
		text(text, x, y, size, c.c(), anchor);
	}

	public void a(d_2 image, int x, int y) {
		a(image, x, y, 20);
	}

	/** A missing image (released or not loaded yet) draws nothing. */
	public void a(d_2 image, int x, int y, int anchor) {
		if (image == null) {
			return;
		}
		int w = image.d(), h = image.e();
		x -= (anchor & 1) != 0 ? w / 2 : (anchor & 8) != 0 ? w : 0;
		y -= (anchor & 2) != 0 ? h / 2 : (anchor & 32) != 0 ? h : 0;
		canvas.drawBitmap(image.c(), x, y, j());
	}

	public void a(d_2 image, Matrix matrix) {
		a(image, matrix, true);
	}

	public void a(d_2 image, Matrix matrix, boolean filter) {
		Paint p = j();
		p.setFilterBitmap(filter);
		canvas.drawBitmap(image.c(), matrix, p);
		p.setFilterBitmap(true);
	}

	public Canvas i() {
		return canvas;
	}

	/** The paint images are drawn with (it carries the alpha). */
	public Paint j() {
		bitmapPaint.setAlpha((int) (alpha * 255));
		return bitmapPaint;
	}

	private Paint fill(int argb) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(argb);
		paint.setAlpha((int) ((argb >>> 24) * alpha));
		return paint;
	}

	private void text(String text, int x, int y, float size, int argb, int anchor) {
		Paint p = fill((argb >>> 24) == 0 ? argb | 0xff000000 : argb);
		p.setTextSize(size);
		Paint.FontMetrics fm = p.getFontMetrics();
		float w = p.measureText(text);
		float tx = x - ((anchor & 1) != 0 ? w / 2 : (anchor & 8) != 0 ? w : 0);
		float ty = (anchor & 64) != 0 ? y : (anchor & 2) != 0 ? y - (fm.ascent + fm.descent) / 2
				: (anchor & 32) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(text, tx, ty, p);
	}
}
