/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A screen: the activity's frame loop calls c() once the view's size
 * is known, then each frame update(elapsed ms), a(elapsed) on each top-level layer, paints the
 * visible layerList bottom first and then the screen's own a(b_2) over them. Touches go to a(i) and
 * to the layerList (topmost first, see a.a.a.a.d_2); keys to the key state, a.e_2 and a(code, event). */
package org.obvorio.framework.android.game.a.a;

import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.g_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public abstract class e_2 {
	private final List<org.obvorio.framework.android.game.a.a.a.a.d_2> layerList = new ArrayList<org.obvorio.framework.android.game.a.a.a.a.d_2>();

	private org.obvorio.framework.android.game.a.a.a.a.d_2 root;

	private int width, height;

	private boolean started;

	/** The node that holds the touch in progress. */
	private c_2 touched;

	/** Start: the size is known. */
	public abstract void c();

	/** Paint, over the layerList. */
	public abstract void a(b_2 g);

	/** A touch event (down, move or up). */
	public abstract void a(i event);

	/** Key up; true if handled. */
	public boolean a(int keyCode, KeyEvent event) {
		return false;
	}

	/** Per-frame update, elapsed in ms. */
	public void update(long elapsed) {
	}

	/** Width and height of the screen. */
	public int ah() {
		return width;
	}

	public int ai() {
		return height;
	}

	/** Adds a top-level layer (on top). */
	public void a(org.obvorio.framework.android.game.a.a.a.a.d_2 layer) {
		if (!layerList.contains(layer)) {
			layerList.add(layer);
		}
	}

	public void b(org.obvorio.framework.android.game.a.a.a.a.d_2 layer) {
		layerList.remove(layer);
	}

	/** The screen-size root layer, added on top when first asked for. */
	public org.obvorio.framework.android.game.a.a.a.a.d_2 ae() {
		if (root == null) {
			root = new org.obvorio.framework.android.game.a.a.a.a.d_2(width, height);
			a(root);
		}
		return root;
	}

	/** Presses and releases a key, as a key event would. */
	public void w(int keyCode) {
		g_2.keys.set(keyCode, true);
	}

	public void x(int keyCode) {
		g_2.keys.set(keyCode, false);
	}

	/** Loading screen off; the stand-in shows none. */
	public void g(boolean off) {
	}

	/** Sound effects: the stand-in plays no sound. */
	public void a(String file, boolean loop) {
	}

	public void s(int volume) {
	}

	public void ab() {
	}

	/** Unknown; nothing depends on them. */
	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	/** One frame: start once, update, paint into g. */
	public void frame(int width, int height, long elapsed, b_2 g) {
		this.width = width;
		this.height = height;
		if (!started) {
			started = true;
			c();
		}
		update(elapsed);
		for (org.obvorio.framework.android.game.a.a.a.a.d_2 layer : new ArrayList<org.obvorio.framework.android.game.a.a.a.a.d_2>(layerList)) {
			layer.a(elapsed);
		}
		for (org.obvorio.framework.android.game.a.a.a.a.d_2 layer : new ArrayList<org.obvorio.framework.android.game.a.a.a.a.d_2>(layerList)) {
			org.obvorio.framework.android.game.a.a.a.a.d_2.paint(layer, g);
		}
		a(g);
	}

	/** A touch at screen point (x, y); action is a MotionEvent action. */
	public void touch(int action, int x, int y) {
		if (!started) {
			return;
		}
		a(new i(action, x, y));
		if (action == MotionEvent.ACTION_DOWN) {
			touched = null;
			for (int k = layerList.size() - 1; k >= 0 && touched == null; k--) {
				org.obvorio.framework.android.game.a.a.a.a.d_2 layer = layerList.get(k);
				touched = layer.touchDown(x - (int) layer.D(), y - (int) layer.E(), y);
			}
		} else if (touched != null && action == MotionEvent.ACTION_MOVE) {
			org.obvorio.framework.android.game.a.a.a.a.d_2.touchMove(touched, x, y);
		} else if (touched != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			c_2 node = touched;
			touched = null;
			org.obvorio.framework.android.game.a.a.a.a.d_2.touchUp(node, x, y);
		}
	}

	/** A key going down or up. */
	public void key(int keyCode, KeyEvent event, boolean down) {
		g_2.keys.set(keyCode, down);
		if (this instanceof org.obvorio.framework.android.game.a.e_2) {
			org.obvorio.framework.android.game.a.e_2 pad = (org.obvorio.framework.android.game.a.e_2) this;
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if (down) pad.B(); else pad.G();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (down) pad.C(); else pad.H();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (down) pad.D(); else pad.I();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (down) pad.E(); else pad.J();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (down) pad.F();
				break;
			default:
				break;
			}
		}
		if (!down) {
			a(keyCode, event);
		}
	}
}
