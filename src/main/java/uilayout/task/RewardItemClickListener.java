/*
 * Passes the tapped row to select with updateUi true, so the list redraws and the accept button
 * follows the new reward.
 */
package uilayout.task;

import android.view.View;
import android.widget.AdapterView;

final class RewardItemClickListener implements AdapterView.OnItemClickListener {

	private RewardScreen screen;

	RewardItemClickListener(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		screen.select(position, true);
	}

}
