package uilayout.chat;

import android.view.View;

/**
 * Puts the popup over the game with its tip hidden and reset. The hidden flag is set only after
 * the view is gone.
 */
final class HideViewTask implements Runnable {

	private TipView owner;

	HideViewTask(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.clearTipText();
		owner.showFocus();
		owner.tipItemView.setVisibility(View.GONE);
		owner.visible = false;
	}
}
