/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. The activity that hosts a screen. onCreate calls a(), where the
 * subclass puts its settings between l() and m() and sets the screen with a(screen). m() sets a
 * FrameLayout (getGameFrame()) as the content view, holding the game view, so that Android views
 * can be added over the game; and starts the frame loop: a Handler post on the main looper every
 * FRAME_MS that, once the view has a size, runs the screen's frame (see a.a.e_2) into a bitmap
 * that the view then shows. Touches on the view and key events go to the screen. */
package org.obvorio.framework.android.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import org.obvorio.framework.android.game.a.b_2;
import org.obvorio.framework.android.game.a.a.e_2;

public abstract class LGameAndroid2DActivity extends Activity {
	public static final int FRAME_MS = 40;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private e_2 screen;

	private FrameLayout frame;

	private GameView view;

	private boolean transparent;

	private boolean looping;

	private long lastFrame;

	private final Runnable tick = new Runnable() {
		public void run() {
			if (!looping) {
				return;
			}
			view.drawFrame();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b_2.context = getApplicationContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		a();
	}

	/** Settings: l(), the setting calls, a(screen), m(). */
	public abstract void a();

	/** Opens the settings. */
	public void l() {
	}

	/** Closes the settings: builds the game view and starts the frame loop. */
	public void m() {
		view = new GameView(this);
		frame = new FrameLayout(this);
		frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
		setContentView(frame);
		looping = true;
		handler.post(tick);
	}

	/** The screen. */
	public void a(e_2 screen) {
		this.screen = screen;
	}

	/** The content view: the game view first, Android views may be added over it. */
	public FrameLayout getGameFrame() {
		return frame;
	}

	/** Display mode, logo: the stand-in has one mode and no logo. */
	public void c(boolean flag) {
	}

	public void e(boolean logo) {
	}

	/** A transparent game background (else black). */
	public void d(boolean transparent) {
		this.transparent = transparent;
	}

	/** Loading shown and hidden: the stand-in shows no loading state. */
	public void e() {
	}

	public void f() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (view != null && !looping) {
			looping = true;
			handler.post(tick);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		looping = false;
		lastFrame = 0;
		handler.removeCallbacks(tick);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (screen == null || keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		screen.key(keyCode, event, true);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (screen == null || keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		screen.key(keyCode, event, false);
		return true;
	}

	/** Shows the last frame; passes touches to the screen. */
	private final class GameView extends View {
		private Bitmap buffer;

		GameView(Context context) {
			super(context);
		}

		void drawFrame() {
			int w = getWidth(), h = getHeight();
			if (screen == null || w <= 0 || h <= 0) {
				return;
			}
			if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
				buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			buffer.eraseColor(transparent ? 0 : 0xff000000);
			long now = SystemClock.uptimeMillis();
			long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
			lastFrame = now;
			screen.frame(w, h, elapsed, new org.obvorio.framework.android.game.a.a.d.b_2(new Canvas(buffer)));
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (buffer != null) {
				canvas.drawBitmap(buffer, 0, 0, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (screen != null) {
				screen.touch(event.getActionMasked(), (int) event.getX(), (int) event.getY());
			}
			return true;
		}
	}
}
