package uilayout.task;

/**
 * Closes the NPC task page on the UI thread.
 */
final class DismissRunnable implements Runnable {

	private NpcCompleteScreen screen;

	DismissRunnable(NpcCompleteScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.hide();
	}
}
