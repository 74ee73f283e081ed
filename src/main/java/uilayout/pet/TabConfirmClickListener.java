/*
 * Confirms the pet shown in the info view and routes it by defaultFlag: 0 opens the birth screen,
 * 1 the pet panel, 2 the fuse screen, each followed by a controller operation for the pet's index.
 * The index is parsed from the string at currentIndex in petIds.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class TabConfirmClickListener implements View.OnClickListener {
	private PetInfoView owner;

	TabConfirmClickListener(PetInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With a missing or empty id list there is nothing to confirm.
		if (PetInfoView.petIds == null || PetInfoView.petIds.size() == 0) {
			return;
		}
		// petIds holds decimal strings, so "12" gives index 12, used both for owner.pets and the
		// request.
		int index = Integer.parseInt((String) PetInfoView.petIds
				.elementAt(PetInfoView.currentIndex));
		if (PetInfoView.defaultFlag == 0) {
			PetInfoView.birthScreen = PetBirthScreen.getInstance();
			GameScreen.activity.showPage(
					PetInfoView.birthScreen);
			PetInfoView.birthScreen.refreshPetStats();
			GameScreen.controller.sendPetOperation(index, (byte) 2);
		} else if (PetInfoView.defaultFlag == 1) {
			PetPanel.selectedPet = owner.pets[index];
			PetPanel.selectedIndex = index;
			PetInfoView.petPanel = PetPanel.getInstance();
			GameScreen.activity.showPage(
					PetInfoView.petPanel);
			PetInfoView.petPanel.refreshPetInfo();
			GameScreen.controller.sendPetOperation(index, (byte) 1);
		} else if (PetInfoView.defaultFlag == 2) {
			PetFuseScreen.selectedPetIndex = index;
			PetFuseScreen.selectedPet = owner.pets[index];
			// The fuse screen refreshes before the request and is shown last, unlike modes 0 and
			// 1.
			PetFuseScreen petFusePanel = PetFuseScreen.getInstance();
			petFusePanel.sendRefreshPet();
			GameScreen.controller.sendPetOperation(index,
					PetFuseScreen.selectedStat);
			GameScreen.activity.showPage(petFusePanel);
		}
	}
}
