/*
 * Draws a tutorial overlay that dims the screen except a highlighted target, marks the target's
 * corners with a bouncing corner image, and shows a wrapped tip in a speech bubble beside it.
 * Callers share a single instance from getInstance. setTarget or showWithTip stores the target,
 * wraps the tip text into lines, then posts work to the UI thread. Each onDraw and onTouchEvent
 * recomputes targetRect from the current target, converting actors, views, sprites or plain
 * rectangles to screen pixels. Touches inside the target are left unconsumed, and after
 * showWithTip any touch also calls refresh.
 */
package tutorial;

import app.battle.GameImages;
import app.scene.Actor;
import app.scene.TileMap;
import app.slide.CountdownSlot;
import app.slide.MoveSprite;
import com.lanmera.GameScreen;
import selreria.WheelItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.obvorio.framework.android.game.a.b_2;
import org.obvorio.framework.android.game.a.c_2;
import org.obvorio.framework.android.game.a.a.d_2;

import java.util.ArrayList;

public class TutorialShieldView extends View {

	/**
	 * Created lazily by getInstance on first use; the constructor is private, so every caller
	 * shares this view.
	 */
	private static TutorialShieldView instance;
	/**
	 * Toggled between 5 and 6 on each frame that draws corner marks, so the marks shift outward by
	 * one pixel and back.
	 */
	private int bounceOffset;
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	/**
	 * Replaced as a whole by setTarget rather than edited in place; drawLines reads the reference
	 * once, so one frame draws from a single list.
	 */
	private volatile ArrayList lines = new ArrayList();
	Object target;
	/**
	 * Reused by computeTargetRect and returned to callers, so its values change on every
	 * recompute.
	 */
	Rect targetRect = new Rect();
	ViewGroup.LayoutParams layoutParams;
	boolean pendingFlag;
	boolean ready;
	boolean active;
	boolean running;
	private boolean refreshOnTouch;
	/**
	 * Static so the static toScreen helpers can use them; they hold the full display size set by
	 * the constructor.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static int offsetX;
	private static int offsetY;

	private TutorialShieldView(Context context) {
		super(context);
		DisplayMetrics metrics = new DisplayMetrics();
		GameScreen.instance.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Half the gap between display width and game width, since subtraction binds before the
		// shift; a 1280-pixel display and an 800-pixel game give offsetX 240.
		offsetX = screenWidth - GameScreen.screenWidth >> 1;
		offsetY = screenHeight - GameScreen.screenHeight >> 1;
	}

	public static int toScreenX(int x) {
		// The centring offset is added only when b_2.g is exactly 1.0f; any other value returns x
		// unchanged.
		return b_2.g != 1.0f ? x : offsetX + x;
	}

	public static TutorialShieldView getInstance() {
		if (instance == null) {
			instance = new TutorialShieldView(GameScreen.instance.activity);
		}
		return instance;
	}

	public static int toScreenY(int y) {
		return b_2.h != 1.0f ? y : offsetY + y;
	}

	public static int toLocalX(int x) {
		// Reverses toScreenX under the same condition; with offsetX 240, screen x 340 maps back to
		// 100.
		return b_2.g != 1.0f ? x : x - offsetX;
	}

	// Always activates the shield, whatever value is passed
	static boolean activate(TutorialShieldView view, boolean value) {
		view.active = true;
		return true;
	}

	static void startAnimation(TutorialShieldView view) {
		view.running = true;
		new Thread(new ShieldRedrawLoop(view)).start();
	}

	/**
	 * Resets to an empty rectangle at the origin and sets running back to false, the flag
	 * startAnimation sets.
	 */
	static void clearTarget(TutorialShieldView view) {
		view.target = null;
		view.targetRect.set(0, 0, 0, 0);
		view.running = false;
	}

	/**
	 * Converts whatever target is set into screen pixels and stores it in targetRect. An
	 * unrecognised or null target yields an empty rectangle at the origin, which onDraw treats as
	 * nothing to mark.
	 */
	Rect computeTargetRect() {

		int x, y, width, height;

		if (target instanceof Actor) {
			Actor actor = (Actor) target;
			// The raw hit box holds left, top, right and bottom offsets from the actor position,
			// so width is right minus left and height is bottom minus top.
			x = (int) (actor.posX + actor.getHitBoxRaw()[0]);
			y = (int) (actor.posY + actor.getHitBoxRaw()[1]);
			width = actor.getHitBoxRaw()[2] - actor.getHitBoxRaw()[0]; // hitball width
			height = actor.getHitBoxRaw()[3] - actor.getHitBoxRaw()[1]; // hitball height

			TileMap.setFocus(actor, false);

			x -= TileMap.getCameraX();
			y -= TileMap.getCameraY();

			// Scaling and toScreenX exclude each other per axis. The multiply runs only when the
			// factor is not 1.0f, and the offset is added only when it is, so each axis gets one
			// or the other.
			if (b_2.g != 1.0f) {
				x *= b_2.g;
				width *= b_2.g;
			}

			if (b_2.h != 1.0f) {
				y *= b_2.h;
				height *= b_2.h;
			}

			x = toScreenX(x);
			y = toScreenY(y);

		} else if (target instanceof View) {
			View view = (View) target;
			int[] position = new int[2];
			// Already in screen coordinates, so no offset or scaling is applied.
			view.getLocationOnScreen(position);
			x = position[0];
			y = position[1];
			width = view.getWidth();
			height = view.getHeight();

		} else if (target instanceof c_2) {

			c_2 sprite = (c_2) target;
			x = (int) sprite.D();
			y = (int) sprite.E();
			if (sprite instanceof CountdownSlot) {
				x += GameScreen.instance.toolbar.D();
				y += GameScreen.instance.toolbar.E();
			}
			width = sprite.a();
			height = sprite.b();

			if (target instanceof WheelItem) {
				WheelItem wheelItem = (WheelItem) target;
				d_2 itemImage = wheelItem.image;
				width = itemImage.d();
				height = itemImage.e();
				// Shrinks the highlight to the image and centres it inside the item; an item 100
				// wide with a 60-wide image moves x right by 20.
				int offsetX = wheelItem.a() - width;
				int offsetY = wheelItem.b() - height;
				x += offsetX >> 1;
				y += offsetY >> 1;
			}

			// Here the conversion runs before scaling, the reverse of the actor branch; the result
			// is the same because the two never both apply.
			x = toScreenX(x);
			y = toScreenY(y);

			if (b_2.g != 1.0f) {
				x *= b_2.g;
				width *= b_2.g;
			}

			if (b_2.h != 1.0f) {
				y *= b_2.h;
				height *= b_2.h;
			}

		} else if (target instanceof Rect) {

			Rect rect = (Rect) target;
			// A Rect target is used as given, without conversion.
			x = rect.left;
			y = rect.top;
			width = rect.width();
			height = rect.height();

		} else if (target instanceof MoveSprite) {
			MoveSprite sprite = (MoveSprite) target;
			x = (int) sprite.D();
			y = (int) sprite.E();
			width = sprite.a();
			height = sprite.b();

			x = toScreenX(x);
			y = toScreenY(y);
		} else {
			width = 0;
			height = 0;
			x = 0;
			y = 0;
		}

		targetRect.set(x, y, x + width, y + height);

		return targetRect;
	}

	public final void setTarget(Object target, String text) {
		this.target = target;

		// A null or one-character text leaves the previously wrapped lines in place.
		if (text != null && text.length() != 1) {

			paint.setTextSize(18);
			// Leaves room for the 10-pixel text inset that onDraw applies inside the bubble.
			int maxWidth = GameImages.getInstance().paopaoImage.d() - 20;
			int s = 0;
			int length = text.length();
			ArrayList wrapped = new ArrayList();
			// wrap the text into lines that fit into the bubble
			for (int i = 1; i <= length; i++) {
				CharSequence cs = text.subSequence(s, i);
				int width = (int) paint.measureText(cs.toString());
				// When the prefix from s to i overflows, everything before its last character
				// becomes a line and the next line starts at that character. With a prefix
				// overflowing at i=12 and s=0, characters 0 to 10 form a line and s becomes 11.
				if (width > maxWidth) {
					int end = i - 1;
					cs = text.subSequence(s, end);
					wrapped.add(cs.toString());
					s = end;
				}
			}

			// Emits the remainder that never overflowed, which is the whole text when it fits on
			// one line.
			if (s < length) {
				CharSequence cs = text.subSequence(s, length);
				wrapped.add(cs.toString());
			}
			lines = wrapped;
		}

		GameScreen.instance.activity.runOnUiThread(new ShieldAttachTask(this));

		// Cleared so that plain setTarget ignores touches; showWithTip sets it back to true
		// afterwards.
		refreshOnTouch = false;
	}

	public final void hide() {
		// Only clears active; target, lines and running keep their values.
		if (active) {
			active = false;
		}
	}

	public final void showWithTip(Object target, String text) {
		setTarget(target, text);
		refreshOnTouch = true;
	}

	public final boolean isReady() {
		return ready;
	}

	public final void refresh() {
		GameScreen.instance.activity.runOnUiThread(new ShieldDetachTask(this));
	}

	public final Object getTarget() {
		return target;
	}

	private void drawLines(Canvas canvas, int x, int starty) {
		int y = starty;
		int offsetY = 20;
		int s = 0;
		ArrayList current = lines;
		int e = current.size();
		paint.setColor(0xFFFFFA67);
		paint.setTextSize(18);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		for (int i = s; i < e; i++) {
			String text = (String) current.get(i);
			canvas.drawText(text, x, y, paint);
			y += offsetY;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn while the overlay scene is current or the shield is inactive.
		if (GameScreen.instance.currentScene == GameScreen.instance.overlay
				|| !active) {
			return;
		}

		// Transparent black raised to alpha 128 gives a half-opaque dark fill.
		paint.setColor(0x00000000);

		paint.setAlpha(128);

		paint.setStyle(Paint.Style.FILL);

		int left = targetRect.left;
		int right = targetRect.right;
		int top = targetRect.top;
		int bottom = targetRect.bottom;

		// Four rectangles cover the left strip, the right strip, and the parts above and below the
		// target, leaving the target undimmed. They use the rectangle from the previous
		// computation, since it is recomputed only afterwards.
		canvas.drawRect(0, 0, left, screenHeight, paint);
		canvas.drawRect(right, 0, screenWidth, screenHeight, paint);
		canvas.drawRect(left, 0, right, top, paint);
		canvas.drawRect(left, bottom, right, screenHeight, paint);
		paint.setAlpha(255);

		computeTargetRect();

		if (targetRect.width() <= 0) {
			String s = "mRect.width(): " + targetRect.width();

		} else {
			Bitmap bitmap = GameImages.getInstance().yindaojiaoImage.c();

			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			bounceOffset = bounceOffset == 5 ? 6 : 5;
			int offset = bounceOffset;

			// top left
			int x = targetRect.left - offset;
			int y = targetRect.top - offset;
			matrix.reset();
			// One corner image serves all four corners: flipped vertically here, flipped both ways
			// for top right, drawn as is for bottom left and flipped horizontally for bottom
			// right.
			matrix.postScale(1, -1, 0, bitmapHeight >> 1);
			matrix.postTranslate(x, y);
			canvas.drawBitmap(GameImages.getInstance().yindaojiaoImage.c(),
					matrix, paint);

			// top right
			x = targetRect.right - bitmapWidth + offset;
			y = targetRect.top - offset;
			matrix.reset();
			matrix.postScale(-1, -1, bitmapWidth >> 1, bitmapHeight >> 1);
			matrix.postTranslate(x, y);
			canvas.drawBitmap(GameImages.getInstance().yindaojiaoImage.c(),
					matrix, paint);

			// bottom left
			x = targetRect.left - offset;
			y = targetRect.bottom - bitmapHeight + offset;
			canvas.drawBitmap(GameImages.getInstance().yindaojiaoImage.c(), x,
					y, paint);

			// bottom right
			x = targetRect.right - bitmapWidth + offset;
			y = targetRect.bottom - bitmapHeight + offset;
			matrix.reset();
			matrix.postScale(-1, 1, bitmapWidth >> 1, 0);
			matrix.postTranslate(x, y);
			canvas.drawBitmap(GameImages.getInstance().yindaojiaoImage.c(),
					matrix, paint);

			Bitmap paopaoBkgBitmap = GameImages.getInstance().paopaoImage.c();
			if (paopaoBkgBitmap == null) {
				return;
			}

			matrix.reset();

			bitmapWidth = paopaoBkgBitmap.getWidth();
			bitmapHeight = paopaoBkgBitmap.getHeight();
			x = targetRect.left + (targetRect.width() >> 1);
			y = targetRect.top - 10;
			int xScale = 1;
			int yScale = 1;

			// If the bubble would not fit above the target, it goes below it flipped vertically;
			// if the target centre is too near the right edge, the bubble is mirrored
			// horizontally.
			if (targetRect.top < bitmapHeight) {
				y = targetRect.bottom + 10;
				yScale = -1;
			}

			if (x > screenWidth - bitmapWidth) {
				xScale = -1;
			}

			matrix.postScale(xScale, yScale, bitmapWidth >> 1, bitmapHeight >> 1);

			// Example: target left 100, width 60, top 200 and a 150x80 bubble give x 130 and y
			// 190, so the bubble is drawn at (120, 110). When flipped vertically, the added height
			// puts its top 10 pixels below the target.
			x += -10;
			y += -bitmapHeight;
			if (xScale == -1) {
				x += 20;
				x -= bitmapWidth;
			}
			if (yScale == -1) {
				y += bitmapHeight;
			}
			if (x < 0) {
				x = 0;
			}

			matrix.postTranslate(x, y);

			canvas.drawBitmap(paopaoBkgBitmap, matrix, paint);

			x += 10;
			// The text baseline sits 28 pixels into an upright bubble and 34 into a flipped one;
			// in the example above the first line is drawn at (130, 138).
			y += yScale == 1 ? (10 + 18) : (16 + 18); // 18 is the text size

			drawLines(canvas, x, y);

		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Recomputed so the hit test uses the target's current position.
		computeTargetRect();
		boolean touchInTarget = targetRect.contains(x, y);

		if (refreshOnTouch) {
			refresh();
		}

		// Returning false for a touch inside the target leaves the event unconsumed, so it can
		// reach views underneath; touches elsewhere are consumed.
		return !touchInTarget;
	}
}
