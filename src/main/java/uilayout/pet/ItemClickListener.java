/*
 * Per-row click handler on PetBirthScreen, bound to a fixed row index. While extraNames is
 * non-null, every row opens the replace dialog with 0; otherwise the row's pet is selected.
 */
package uilayout.pet;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private PetBirthScreen screen;
	private int index;

	ItemClickListener (PetBirthScreen screen, int idx) {
		this.screen = screen;
		this.index = idx;
	}

	@Override
	public final void onClick(View v) {
		if (this.screen.extraNames != null) {
			this.screen.showReplaceDialog(0);
		} else {
			this.screen.selectPet(this.index);
		}
	}
}
