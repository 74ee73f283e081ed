/*
 * Clears the game activity's busy flag, then removes the result page's root view from the
 * activity.
 */
package uilayout.fight;

import com.lanmera.GameScreen;

final class DelayedDismissRunnable implements Runnable {

	private FightResultPage owner;

	DelayedDismissRunnable(FightResultPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScreen.activity.setBusy(false);
		GameScreen.activity.removeView(owner.rootView);
	}
}
