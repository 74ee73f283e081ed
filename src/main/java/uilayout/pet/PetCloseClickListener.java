/*
 * Click handler that hides the owning pet view when tapped.
 */
package uilayout.pet;

import android.view.View;

final class PetCloseClickListener implements View.OnClickListener {
	
	private PetUpdateView m;
	
	PetCloseClickListener(PetUpdateView owner) {
		m = owner;
	}

	@Override
	public final void onClick(View v) {
		m.hide();
	}
}
