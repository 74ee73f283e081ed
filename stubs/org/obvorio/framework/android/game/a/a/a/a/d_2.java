/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. A layer: a node that holds child nodes and sprites (positions local
 * to it), updates them in a(long), paints its background in a(b_2), after which the engine paints
 * the children in order; and passes touches to them.
 * Touches: a touch going down goes to the topmost visible child under it (a layer passes it on to
 * its own children first); a button takes it; a layer takes it itself only if it overrides one
 * of the touch hooks below or was made draggable with h(true), else it passes through to what
 * lies beneath. The layer that took a touch gets n() and a(x, y) on down, b_() on each move (a
 * draggable layer is first moved up or down with the finger), and l() and c(x, y) on up inside,
 * or c_() on up outside. u(), v() hold the last touch point; all coordinates are local. */
package org.obvorio.framework.android.game.a.a.a.a;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.g_2;
import org.obvorio.framework.android.game.a.a.a.a_2;
import org.obvorio.framework.android.game.a.a.d.b_2;

public class d_2 extends c_2 {
	private static final Map<Class<?>, Boolean> RECEIVERS = new HashMap<Class<?>, Boolean>();

	/** Child nodes (c_2) and sprites (i), bottom first. */
	private final List<Object> children = new ArrayList<Object>();

	private org.obvorio.framework.android.game.a.a.d_2 background;

	private boolean enabled = true;

	private boolean draggable;

	private float alpha = 1f;

	private int touchX, touchY, lastScreenY;

	public d_2(int width, int height) {
		super(width, height);
	}

	/** The flag's meaning is unknown; nothing depends on it. */
	public d_2(int width, int height, boolean flag) {
		super(width, height);
	}

	public void a(c_2 child) {
		if (child.parent != null) {
			child.parent.b(child);
		}
		child.parent = this;
		children.add(child);
	}

	public void a(c_2 child, int x, int y) {
		child.place(x, y);
		a(child);
	}

	public void b(c_2 child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	/** Brings a child to the front. */
	public void c(c_2 child) {
		if (children.remove(child)) {
			children.add(child);
		}
	}

	/** Unknown (called when a child is pressed); nothing depends on it. */
	public void d(c_2 child) {
	}

	public void a(i sprite) {
		if (sprite.owner != null) {
			sprite.owner.b(sprite);
		}
		sprite.owner = this;
		children.add(sprite);
	}

	public void a(i sprite, int x, int y) {
		sprite.x = x;
		sprite.y = y;
		a(sprite);
	}

	public void b(i sprite) {
		if (children.remove(sprite)) {
			sprite.owner = null;
		}
	}

	/** Removes a sprite; safe from inside an update (updates run over a copy). */
	public void c(i sprite) {
		b(sprite);
	}

	/** Unknown; nothing depends on it. */
	public void a(Class<?> type) {
	}

	/** The key state. */
	public g_2 x() {
		return g_2.keys;
	}

	/** The layer's area, in its own coordinates. */
	public Bounds R() {
		return new Bounds(0, 0, a(), b());
	}

	List<i> sprites() {
		List<i> list = new ArrayList<i>();
		for (Object o : children) {
			if (o instanceof i) {
				list.add((i) o);
			}
		}
		return list;
	}

	/** Enabled: a disabled layer takes no touches. */
	public void e(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean J() {
		return enabled;
	}

	/** Unknown; nothing depends on them. */
	public void a(boolean flag) {
	}

	public void b(boolean flag) {
	}

	/** Draggable: a touch taken by the layer moves it up and down. */
	public void h(boolean draggable) {
		this.draggable = draggable;
	}

	public void a(float alpha) {
		this.alpha = alpha;
	}

	/** Moves by an offset. */
	public void a(double dx, double dy) {
		place(D() + dx, E() + dy);
	}

	public void b(double x, double y) {
		place(x, y);
	}

	public void b(int x, int y) {
		place(x, y);
	}

	/** Background image, drawn at the layer's origin. */
	public void b(String path) {
		background = org.obvorio.framework.android.game.c.c_2.b(path);
	}

	public int u() {
		return touchX;
	}

	public int v() {
		return touchY;
	}

	/** Updates the children. */
	@Override
	public void a(long elapsed) {
		for (Object o : new ArrayList<Object>(children)) {
			if (o instanceof c_2) {
				((c_2) o).a(elapsed);
			} else if (((i) o).owner == this) {
				((i) o).a(elapsed);
			}
		}
	}

	@Override
	public void a(b_2 g) {
		if (background != null) {
			g.a(background, 0, 0);
		}
	}

	/** Touch down, touch up (local coordinates). */
	public void a(int x, int y) {
	}

	public void c(int x, int y) {
	}

	/** Press, move while pressed, release inside, release outside. */
	protected void n() {
	}

	protected void b_() {
	}

	protected void l() {
	}

	protected void c_() {
	}

	/** Unknown; the stand-in never calls it. */
	protected void m() {
	}

	/** Paints a visible node and then, for a layer, its children, at the node's position. */
	public static void paint(c_2 node, b_2 g) {
		if (!node.I()) {
			return;
		}
		float before = g.b();
		g.enter((float) node.D(), (float) node.E());
		if (node instanceof d_2) {
			g.a(before * ((d_2) node).alpha);
		}
		node.a(g);
		if (node instanceof d_2) {
			for (Object o : new ArrayList<Object>(((d_2) node).children)) {
				if (o instanceof c_2) {
					paint((c_2) o, g);
				} else {
					((i) o).paint(g);
				}
			}
		}
		g.a(before);
		g.leave();
	}

	/** A touch going down at local (x, y): returns the node that takes it, or null. */
	public c_2 touchDown(int x, int y, int screenY) {
		if (!I() || !enabled || x < 0 || y < 0 || x >= a() || y >= b()) {
			return null;
		}
		for (int k = children.size() - 1; k >= 0; k--) {
			Object o = children.get(k);
			if (!(o instanceof c_2) || !((c_2) o).I()) {
				continue;
			}
			c_2 child = (c_2) o;
			int cx = x - (int) child.D(), cy = y - (int) child.E();
			if (child instanceof d_2) {
				c_2 taken = ((d_2) child).touchDown(cx, cy, screenY);
				if (taken != null) {
					return taken;
				}
			} else if (cx >= 0 && cy >= 0 && cx < child.a() && cy < child.b()) {
				if (child instanceof a_2) {
					((a_2) child).pressed = true;
					return child;
				}
				if (child instanceof s) {
					((s) child).a(cx, cy);
					return child;
				}
			}
		}
		if (!draggable && !receiver(getClass())) {
			return null;
		}
		touchX = x;
		touchY = y;
		lastScreenY = screenY;
		n();
		a(x, y);
		return this;
	}

	/** The touch that node took moves to screen point (sx, sy). */
	public static void touchMove(c_2 node, int sx, int sy) {
		int x = sx - (int) node.screenX(), y = sy - (int) node.screenY();
		if (node instanceof a_2) {
			((a_2) node).pressed = x >= 0 && y >= 0 && x < node.a() && y < node.b();
		} else if (node instanceof d_2) {
			d_2 layer = (d_2) node;
			if (layer.draggable) {
				layer.place(layer.D(), layer.E() + sy - layer.lastScreenY);
				layer.lastScreenY = sy;
				y = sy - (int) node.screenY();
			}
			layer.touchX = x;
			layer.touchY = y;
			layer.b_();
		}
	}

	/** The touch that node took goes up at screen point (sx, sy). */
	public static void touchUp(c_2 node, int sx, int sy) {
		int x = sx - (int) node.screenX(), y = sy - (int) node.screenY();
		boolean inside = x >= 0 && y >= 0 && x < node.a() && y < node.b();
		if (node instanceof a_2) {
			a_2 button = (a_2) node;
			if (button.pressed) {
				button.pressed = false;
				button.o();
			}
		} else if (node instanceof s) {
			((s) node).b(x, y);
		} else if (node instanceof d_2) {
			d_2 layer = (d_2) node;
			layer.touchX = x;
			layer.touchY = y;
			if (inside) {
				layer.l();
				layer.c(x, y);
			} else {
				layer.c_();
			}
		}
	}

	/** True if the class overrides a touch hook. */
	private static boolean receiver(Class<?> type) {
		Boolean found = RECEIVERS.get(type);
		if (found == null) {
			found = false;
			for (Class<?> k = type; k != d_2.class; k = k.getSuperclass()) {
				for (Method method : k.getDeclaredMethods()) {
					int n = method.getParameterCount();
					String name = method.getName();
					found |= n == 0 && (name.equals("n") || name.equals("b_") || name.equals("l") || name.equals("c_"))
							|| n == 2 && method.getParameterTypes()[0] == int.class && method.getParameterTypes()[1] == int.class
									&& (name.equals("a") || name.equals("c"));
				}
			}
			RECEIVERS.put(type, found);
		}
		return found;
	}
}
