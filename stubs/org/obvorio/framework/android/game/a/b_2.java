/* Stand-in for the absent 2D engine org.obvorio.framework.android.game (not its code): written from
 * the project's callers alone. Engine globals: scale, random numbers, the device. */
package org.obvorio.framework.android.game.a;

import android.content.Context;
import java.util.Random;

public class b_2 {
	/** Logical-to-device scale in x and y: the stand-in draws 1:1. */
	public static float g = 1f;

	public static float h = 1f;

	public static Random d = new Random();

	/** The application, set by the activity; assets and files are reached through it. */
	public static Context context;

	/** Called when the game pauses; the stand-in holds nothing to pause. */
	public static void e() {
	}

	public static Device i() {
		return new Device();
	}

	/** The device the game runs on. */
	public static class Device {
		/** Online: the stand-in's host is taken as connected. */
		public boolean a() {
			return true;
		}

		/** Screen height in pixels. */
		public int f() {
			return context.getResources().getDisplayMetrics().heightPixels;
		}
	}
}
