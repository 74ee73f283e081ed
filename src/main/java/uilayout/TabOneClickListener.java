/*
 * Click handler for a PetListPanel tab; when petPageIndex is already 1, the click returns at once.
 */
package uilayout;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
	private PetListPanel petListPanel;

	TabOneClickListener(PetListPanel petListPanel) {
		this.petListPanel = petListPanel;
	}

	@Override
	public final void onClick(View arg0) {
		if (petListPanel.petPageIndex == 1) {
			return;
		}
	}
}
