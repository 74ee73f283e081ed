/*
 * Submit handler for PetBirthScreen. It sends the name of the pet at selectedPetIndex to
 * sendSearchName, reading the selection at click time.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class SubmitClickListener implements View.OnClickListener {
	private PetBirthScreen screen;

	SubmitClickListener (PetBirthScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.instance.worldScene.sendSearchName(this.screen.pets[this.screen.selectedPetIndex].name);
	}
}
