package uilayout.chat;

import android.view.View;

/**
 * Shows the tip, then shows the first queued message at once and starts the tip's timer.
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
		owner.restartTip();
	}
}
