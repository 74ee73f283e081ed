/*
 * Clears the panel: drops the selected pet and all three fuse slots, refreshing each display after
 * its value is nulled, then hides the panel.
 */
package uilayout.pet;

import android.view.View;

final class PetClearClickListener implements View.OnClickListener {
	private PetPanel owner;

	PetClearClickListener(PetPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedPet = null;
		owner.refreshPetInfo();
		owner.fuseSlot1 = null;
		owner.fuseSlot2 = null;
		owner.fuseSlot3 = null;
		owner.refreshFuseSlot1();
		owner.refreshFuseSlot2();
		owner.refreshFuseSlot3();
		owner.hide();
	}
}
