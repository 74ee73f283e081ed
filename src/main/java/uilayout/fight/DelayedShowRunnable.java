/*
 * Marks the game activity busy, then calls the result page's showFocus and onShown, in that order.
 */
package uilayout.fight;

import com.lanmera.GameScreen;

final class DelayedShowRunnable implements Runnable {

	private FightResultPage owner;

	DelayedShowRunnable(FightResultPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameScreen.activity.setBusy(true);
		owner.showFocus();
		owner.onShown();
	}
}
