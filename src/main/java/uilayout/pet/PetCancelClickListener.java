/*
 * Click listener that sends operation 0 through the controller and changes no local state.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class PetCancelClickListener implements View.OnClickListener {
	private PetBirthScreen owner;

	PetCancelClickListener(PetBirthScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.controller.sendOperation((byte) 0);
	}
}
