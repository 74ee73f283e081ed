package uilayout.chat;

import android.view.View;

/**
 * Sets visible before showTips runs, so showTips sees the tip as shown.
 */
final class ShowViewTask implements Runnable {

	private TipView owner;

	ShowViewTask(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.tipItemView.setVisibility(View.VISIBLE);
		owner.visible = true;
		owner.showTips();
	}
}
