package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Starts a program under Robolectric, its host:
 * mvn -B -q -o test -Dtest=Launch -Dlaunch.activity=CLASS [-Dlaunch.input=FILE] [-Dlaunch.server=CLASS]
 * launch.server names a class whose static start() runs before the activity (a stand-in server).
 * The input file holds one command a line: wait MS, tap X Y, drag X Y X Y ... (down at the first
 * point, moves through the others, up at the last), down KEY, up KEY, key KEY (fingers and keys go
 * to the window on top, a shown dialog's over the activity's, as on a device),
 * click IDNAME, type IDNAME TEXT (the shown view on top, of the activity or its dialogs), shot NAME
 * (target/NAME.png); # starts a comment. Without a file
 * the program runs 3 s and target/launch.png is saved. The window draws itself each frame, as on a
 * device (view animations run to their end), and each toast's text is printed as it shows
 * ("toast: TEXT").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {
	static final long FRAME_MS = 40;

	private Activity activity;

	private int toasts;

	@Test
	public void run() throws Exception {
		String server = System.getProperty("launch.server");
		if (server != null && !server.isEmpty()) {
			Class.forName(server).getMethod("start").invoke(null);
		}
		// The host plays every sound file as an hour of silence (a looping 1 s track's pending ends
		// double each second in Robolectric and stall the looper, see GameRun).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// As a device: the window draws itself on each frame (its view animations run there, to
		// their end), and the frames come as the clock goes, not all at once.
		ShadowView.setUseRealDrawTraversals(true);
		ShadowChoreographer.setPaused(true);
		Class<? extends Activity> type = Class.forName(System.getProperty("launch.activity", "org.obvorio.test.Main")).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(type).setup().get();
		String input = System.getProperty("launch.input");
		List<String> lines = input == null || input.isEmpty() ? List.of("wait 3000", "shot launch") : Files.readAllLines(new File(input).toPath());
		for (String line : lines) {
			String[] w = line.trim().split("\\s+", 3);
			switch (w[0]) {
			case "wait": run(Long.parseLong(w[1])); break;
			case "tap": touch(MotionEvent.ACTION_DOWN, w); run(FRAME_MS); touch(MotionEvent.ACTION_UP, w); break;
			case "drag": drag(line.trim().split("\\s+")); break;
			case "down": key(KeyEvent.ACTION_DOWN, w[1]); break;
			case "up": key(KeyEvent.ACTION_UP, w[1]); break;
			case "key": key(KeyEvent.ACTION_DOWN, w[1]); run(FRAME_MS); key(KeyEvent.ACTION_UP, w[1]); break;
			case "click": view(w[1]).performClick(); break;
			case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
			case "shot": shot(w[1]); break;
			default: break; // blank lines and # comments
			}
			run(0);
		}
	}

	/**
	 * Advances the main looper frame by frame, each frame taking at least its time on the clock
	 * too: the game times its logos, loading and network waits by System.currentTimeMillis.
	 */
	private void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += FRAME_MS) {
			long due = System.currentTimeMillis() + FRAME_MS;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			printToasts();
			Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
		}
		shadowOf(Looper.getMainLooper()).idle();
		printToasts();
	}

	private void printToasts() {
		List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			View view = shown.get(toasts).getView();
			System.out.println("toast: " + (view == null ? ShadowToast.getTextOfLatestToast() : text(view)));
		}
	}

	private static String text(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text.replace('\n', ' ');
	}

	private void touch(int action, String[] w) {
		touch(action, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
	}

	private void touch(int action, float x, float y) {
		// The window stands where its gravity puts it (a dialog's in the middle, as shot draws it).
		View screen = activity.getWindow().getDecorView(), window = top();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		Rect frame = new Rect();
		Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()),
				params.x, params.y, frame);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x - frame.left, y - frame.top, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The window on top (the last one shown), which a device's finger and keys reach. */
	private static View top() {
		View top = null;
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			top = window.getVisibility() == View.VISIBLE ? window : top;
		}
		return top;
	}

	/**
	 * A finger down at the first point, moving on to each next one in 5 steps a frame apart and
	 * resting there a frame, up at the last.
	 */
	private void drag(String[] p) throws InterruptedException {
		float x = Float.parseFloat(p[1]), y = Float.parseFloat(p[2]);
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(FRAME_MS);
		for (int i = 3; i + 1 < p.length; i += 2) {
			float toX = Float.parseFloat(p[i]), toY = Float.parseFloat(p[i + 1]);
			for (int s = 1; s <= 5; s++) {
				touch(MotionEvent.ACTION_MOVE, x + (toX - x) * s / 5, y + (toY - y) * s / 5);
				run(FRAME_MS);
			}
			run(FRAME_MS);
			x = toX;
			y = toY;
		}
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void key(int action, String code) {
		top().dispatchKeyEvent(new KeyEvent(action, Integer.parseInt(code)));
	}

	/**
	 * The view with the id that is shown on top (dialogs over the activity, later views over
	 * earlier ones), else the top one of those hidden; "android:id/x" names a platform id.
	 */
	private View view(String idName) {
		int id = idName.contains(":") ? activity.getResources().getIdentifier(idName, null, null)
				: activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		List<View> found = new ArrayList<View>();
		find(activity.getWindow().getDecorView(), id, found);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				find(dialog.getWindow().getDecorView(), id, found);
			}
		}
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no view with id " + idName);
		}
		for (int k = found.size() - 1; k >= 0; k--) {
			if (found.get(k).isShown()) {
				return found.get(k);
			}
		}
		return found.get(found.size() - 1);
	}

	/** The views with the id under view, in drawing order. */
	private static void find(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), id, found);
		}
	}

	private void shot(String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View window = dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
			if (window != null && window.getWidth() > 0) {
				canvas.save();
				canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
				window.draw(canvas);
				canvas.restore();
			}
		}
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file);
	}
}
