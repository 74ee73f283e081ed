/*
 * On click, stores its fixed value, narrowed to a byte, as the foster screen's selected stat, then
 * has the screen refresh its stat display.
 */
package uilayout.pet;

import android.view.View;

final class SelectValueListener implements View.OnClickListener {
	private PetFosterScreen owner;

	private int value;

	SelectValueListener(PetFosterScreen petNurse, int i) {
		owner = petNurse;
		value = i;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedStat = (byte) value;
		owner.refreshStat();
	}
}
