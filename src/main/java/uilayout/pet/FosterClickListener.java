package uilayout.pet;

import android.view.View;

/**
 * Foster button of the pet page: opens the foster page.
 */
final class FosterClickListener implements View.OnClickListener {
	private PetInfoPage owner;

	FosterClickListener(PetInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		PetInfoPage.openFosterPage(owner);
	}
}
