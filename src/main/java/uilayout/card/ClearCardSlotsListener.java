/*
 * Clears all four fusion material slots and the selected pet. It then refreshes the pet panel, the
 * enhance visibility and the slot views so they show the empty state, and hides the fuse view.
 */
package uilayout.card;

import android.view.View;

final class ClearCardSlotsListener implements View.OnClickListener {
	private CardFuseView owner;

	ClearCardSlotsListener(CardFuseView owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.fuseMaterials[0] = null;
		owner.fuseMaterials[1] = null;
		owner.fuseMaterials[2] = null;
		owner.fuseMaterials[3] = null;
		owner.selectedPet = null;
		owner.updatePetPanel();
		owner.updateEnhanceVisibility();
		owner.updateFuseSlots();
		owner.hide();
	}

}
