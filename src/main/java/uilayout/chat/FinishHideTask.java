/*
 * Finishes hiding a tip by making its view gone, clearing its visible flag and telling the
 * controller. It then either clears the queue and shows a pending tip, or hides the tip.
 */
package uilayout.chat;

import android.view.View;

import com.lanmera.GameScreen;

final class FinishHideTask implements Runnable {

	private TipView owner;

	private boolean showNext;

	FinishHideTask(TipView owner, boolean showNext) {
		this.owner = owner;
		this.showNext = showNext;
	}

	@Override
	public final void run() {
		owner.tipItemView.setVisibility(View.GONE);
		owner.visible = false;
		GameScreen.instance.controller.onTipHidden(owner);
		if (showNext) {
			// The queue is emptied before a pending tip is looked for.
			owner.clearQueue();
			owner.showPendingTip();
		} else {
			owner.hide();
		}
	}
}
