/*
 * Click listener that resets the panel's selected index to 0, sets the info view's mode flag to 1
 * and opens that info view.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class PetBindClickListener implements View.OnClickListener {
	private PetPanel owner;

	PetBindClickListener(PetPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		PetPanel.selectedIndex = 0;
		PetInfoView.defaultFlag = 1;
		GameScreen.activity.showPage(
				PetInfoView.getInstance());
	}
}
