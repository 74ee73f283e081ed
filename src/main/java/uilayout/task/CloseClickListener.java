/*
 * Click handler that holds one reward dialog and dismisses it through the dialog's static helper
 * on each click.
 */
package uilayout.task;

import android.view.View;

/**
 * Exit button of the reward dialog.
 */
final class CloseClickListener implements View.OnClickListener {

	private AcceptRewardDialog page;

	CloseClickListener(AcceptRewardDialog page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		AcceptRewardDialog.dismissDialog(page);
	}
}
