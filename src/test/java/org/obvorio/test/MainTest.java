/*
 * Runs the Main activity under Robolectric and checks the level through its scene's direct
 * children, read by reflection from the activity's private screen field. Before the activity is
 * built, the static Random in b_2 is replaced by one whose nextInt always returns 0. Time moves
 * only when frames() idles the main looper, one FRAME_MS step per frame, so key holds and touches
 * are measured in frames.
 */
package org.obvorio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvorio.framework.android.game.LGameAndroid2DActivity;
import org.obvorio.framework.android.game.a.b_2;
import org.obvorio.framework.android.game.a.a.e_2;
import org.obvorio.framework.android.game.a.a.a.a.d_2;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The demo's jobs D1-D4, through Main under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainTest {
	private Main main;

	private d_2 root;

	@Before
	public void start() throws Exception {
		// Every enemy heads right.
		b_2.d = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		// The Random must be swapped before setup, so the level is built with it.
		main = Robolectric.buildActivity(Main.class).setup().get();
		frames(3);
		// The field is looked up on LGameAndroid2DActivity, where it is declared, because
		// getDeclaredField on Main would not find it.
		Field screen = LGameAndroid2DActivity.class.getDeclaredField("screen");
		screen.setAccessible(true);
		root = ((e_2) screen.get(main)).ae();
	}

	@Test
	public void levelStartsWithPlayerEightEnemiesAndFireButton() {
		assertEquals(1, all(Player.class).size());
		assertEquals(8, all(Enemy.class).size());
		assertEquals(1, all(FireButton.class).size());
	}

	@Test
	public void keysTurnThePlayerAndChangeItsSpeed() {
		Player player = all(Player.class).get(0);
		int direction = player.e();
		hold(22, 5);
		// Key 22 is the D-pad right key: five held frames add 15, three per frame.
		assertEquals(direction + 15, player.e());
		hold(21, 2);
		// Key 21 is the D-pad left key: two frames take away 6, leaving +9.
		assertEquals(direction + 9, player.e());
		hold(21, 3);
		int x = player.c();
		frames(10);
		// Three more frames of left bring the change back to 0, and the player is expected to stay
		// in place.
		assertEquals(x, player.c());
		hold(20, 3);
		int faster = moved(player);
		hold(19, 3);
		int slower = moved(player);
		// Keys 20 and 19 are the D-pad down and up keys; each is held three frames before ten
		// frames of movement are measured.
		assertTrue(faster + " > " + slower, faster > slower && slower > 0);
	}

	@Test
	public void fireButtonMakesOneBulletAtATime() {
		touch(MotionEvent.ACTION_DOWN);
		for (int k = 0; k < 10; k++) {
			frames(1);
			assertEquals(1, all(Bullet.class).size());
		}
		touch(MotionEvent.ACTION_UP);
		// Forty frames after release are expected to clear the bullet.
		frames(40);
		assertEquals(0, all(Bullet.class).size());
	}

	@Test
	public void bulletThatMeetsAnEnemyRemovesIt() {
		// Aimed at 45 degrees, the bullet meets the enemy that started at (70, 70).
		hold(22, 15);
		touch(MotionEvent.ACTION_DOWN);
		frames(1);
		touch(MotionEvent.ACTION_UP);
		frames(30);
		assertEquals(7, all(Enemy.class).size());
		assertEquals(0, all(Bullet.class).size());
	}

	private int moved(Player player) {
		int x = player.c();
		frames(10);
		return player.c() - x;
	}

	private void hold(int key, int frames) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		frames(frames);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	/** A touch on the fire button, placed at (10, 410) with a size of 60. */
	private void touch(int action) {
		long now = SystemClock.uptimeMillis();
		// (40, 440) is the button's centre: 10 + 60 / 2 = 40 and 410 + 60 / 2 = 440.
		MotionEvent event = MotionEvent.obtain(now, now, action, 40, 440, 0);
		main.getWindow().getDecorView().dispatchTouchEvent(event);
	}

	private void frames(int n) {
		for (int k = 0; k < n; k++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LGameAndroid2DActivity.FRAME_MS));
		}
	}

	private <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		try {
			// Only the root's direct children are searched, not their descendants.
			Field children = d_2.class.getDeclaredField("children");
			children.setAccessible(true);
			for (Object child : (List<?>) children.get(root)) {
				if (type.isInstance(child)) {
					found.add(type.cast(child));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return found;
	}
}
