package uilayout.chat;

import android.view.View;

/**
 * Resets the tip and hides it. The hidden flag is set only after the view is gone.
 */
final class HideViewTask implements Runnable {

	private TipView owner;

	HideViewTask(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.clearTipText();
		owner.onShown();
		owner.tipItemView.setVisibility(View.GONE);
		owner.visible = false;
	}
}
