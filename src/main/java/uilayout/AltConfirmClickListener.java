/*
 * Acts on PetPage's current pet when tapped, choosing by detailTab: 0 reloads and shows talents, 1
 * sends a pet selection, 2 rebuilds the info view. With no current pet, or another tab value,
 * nothing happens.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class AltConfirmClickListener implements View.OnClickListener {
	private PetPage owner;
	AltConfirmClickListener(PetPage owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(PetPage.currentPet != null) {
			switch(owner.detailTab) {
			case 0:
				owner.initTalentTexts();
				owner.showTalentView();
				break;
			case 1:
				GameScreen.instance.controller.sendPetSelect(0,PetPage.currentPet.petId);
				break;
			case 2:
				owner.buildPetInfoView();
				break;
			}
		}
	}
}
