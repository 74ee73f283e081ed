/*
 * Runnable that removes a panel's root view from the activity and clears the busy flag.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

final class GuideHideTask implements Runnable {
	private EncouragementChoicePanel owner;

	GuideHideTask(EncouragementChoicePanel owner) {
		this.owner = owner;
	}

	public void run() {
		// The isShowing check makes a repeated run do nothing.
		if (owner.isShowing) {
			owner.isShowing = false;
			GameScreen.activity.removeView(owner.rootView);
			GameScreen.activity.setBusy(false);
		}
	}
}
