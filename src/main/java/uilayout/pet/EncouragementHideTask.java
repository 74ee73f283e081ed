/*
 * Removes the dialog's root view and clears the busy flag, guarded by isShowing so a repeated hide
 * does nothing.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

final class EncouragementHideTask implements Runnable {
	private EncouragementChoiceLayout layout;

	EncouragementHideTask(EncouragementChoiceLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.isShowing) {
			layout.isShowing = false;
			GameScreen.activity.removeView(layout.rootView);

			GameScreen.activity.setBusy(false);
		}
	}
}
