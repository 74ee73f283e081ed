/*
 * Sends a ride request for the panel's selected index, or shows a prompt string when no pet is
 * selected.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class PetRideClickListener implements View.OnClickListener {
	private PetPanel owner;

	PetRideClickListener(PetPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// selectedPet and selectedIndex are static, shared with the other panel listeners.
		if (PetPanel.selectedPet == null) {
			GameScreen.instance.showMessageRes(R.string.pet_rein_pet_title);
		} else {
			GameScreen.controller.sendRideRequest(PetPanel.selectedIndex);
		}
	}
}
