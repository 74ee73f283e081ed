/*
 * Runnable that attaches a panel's root view, disables its clicks, marks the activity busy and
 * builds the option list.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

final class GuideShowTask implements Runnable {
	private EncouragementChoicePanel owner;

	GuideShowTask(EncouragementChoicePanel owner) {
		this.owner = owner;
	}

	public void run() {
		// A second run while showing is skipped, so the view is not added again.
		if (!owner.isShowing) {
			owner.isShowing = true;
			GameScreen.activity.addView(owner.rootView);
			owner.setClickEnabled(false);
			GameScreen.activity.setBusy(true);
			EncouragementChoicePanel.buildList(owner);
		}
	}
}
