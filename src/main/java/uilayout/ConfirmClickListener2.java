/*
 * Acts on PetPage's current pet when tapped, choosing by detailTab: 0 sends a pet selection, 1
 * rebuilds the info view, 2 reloads and shows talents. With no current pet, or another tab value,
 * nothing happens.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class ConfirmClickListener2 implements View.OnClickListener {
	private PetPage owner;
	ConfirmClickListener2(PetPage owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(PetPage.currentPet != null) {
			switch(owner.detailTab) {
			case 0:
				GameScreen.instance.controller.sendPetSelect(0,PetPage.currentPet.petId);
				break;
			case 1:
				owner.buildPetInfoView();
				break;
			case 2:
				owner.initTalentTexts();
				owner.showTalentView();
				break;
			}
		}
	}
}
