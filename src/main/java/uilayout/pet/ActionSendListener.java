/*
 * Sends a foster request for the screen's selected pet and selected stat, with action code 3,
 * whenever its view is clicked.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class ActionSendListener implements android.view.View.OnClickListener {

	private PetFosterScreen owner;

	ActionSendListener(PetFosterScreen petNurse) {
		owner = petNurse;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.controller.requestFoster(owner
				.getSelectedPetId(), owner.selectedStat, (byte) 3);
	}
}
