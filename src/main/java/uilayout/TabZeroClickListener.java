/*
 * Click handler for a PetListPanel tab; when petPageIndex is already 0, the click returns at once.
 */
package uilayout;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {
	private PetListPanel petListPanel;

	TabZeroClickListener(PetListPanel petListPanel) {
		this.petListPanel = petListPanel;
	}

	@Override
	public final void onClick(View arg0) {
		if (petListPanel.petPageIndex == 0) {
			return;
		}
	}
}
