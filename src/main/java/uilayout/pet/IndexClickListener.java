/*
 * Keeps one list position fixed at construction and, on click, has the foster screen select the
 * pet at that position.
 */
package uilayout.pet;

import android.view.View;

final class IndexClickListener implements android.view.View.OnClickListener {

	private PetFosterScreen owner;

	private int index;

	IndexClickListener(PetFosterScreen petNurse, int i) {
		owner = petNurse;
		index = i;
	}

	@Override
	public final void onClick(View v) {
		owner.selectPet(index);
	}
}
