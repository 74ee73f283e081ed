/*
 * Click listener that only hides the birth screen it was built with.
 */
package uilayout.pet;

import android.view.View;

final class PetResetClickListener implements View.OnClickListener {
	private PetBirthScreen owner;

	PetResetClickListener(PetBirthScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
