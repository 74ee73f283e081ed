/*
 * Forwards any click on the attached view to the owning PvpRankingPage by calling its hide().
 */
package uilayout;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

	private PvpRankingPage owner;

	ForwardClickListener(PvpRankingPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
