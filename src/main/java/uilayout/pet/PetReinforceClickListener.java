/*
 * Resets the panel's selected index to 0, puts the info view in mode 1 and opens it, step for step
 * like PetBindClickListener.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class PetReinforceClickListener implements View.OnClickListener {
	private PetPanel owner;

	PetReinforceClickListener(PetPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		PetPanel.selectedIndex = 0;
		PetInfoView.defaultFlag = 1;
		GameScreen.activity.showPage(PetInfoView
				.getInstance());
	}
}
