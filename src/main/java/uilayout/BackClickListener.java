/*
 * Click handler that hides the PetListPanel given at construction each time its view is clicked.
 */
package uilayout;

import android.view.View;

/**
 * 返回
 * 
 */
final class BackClickListener implements View.OnClickListener {
	private PetListPanel petListPanel;

	BackClickListener(PetListPanel petListPanel) {
		this.petListPanel = petListPanel;
	}

	@Override
	public final void onClick(View arg0) {
		petListPanel.hide();
	}
}
