package uilayout.task;

import android.view.View;

/**
 * View button of the reward dialog: closes it and opens the reward's detail page.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private AcceptRewardDialog page;

	ConfirmClickListener(AcceptRewardDialog page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		AcceptRewardDialog.dismissDialog(page);
		AcceptRewardDialog.showRewardSlot(page);
	}
}
