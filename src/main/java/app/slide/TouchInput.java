package app.slide;

/**
 * Where the finger is on the game screen, in screen pixels. The game screen's touch layer records
 * every press, move and lift here; the slide panels read it while they are dragged, whichever
 * sprite the touch started on.
 */
public final class TouchInput {
	private static int x;
	private static int y;

	public static int getX() {
		return x;
	}

	public static int getY() {
		return y;
	}

	public static void set(int touchX, int touchY) {
		x = touchX;
		y = touchY;
	}
}
