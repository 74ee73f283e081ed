/*
 * Forwards a click to the owning pet view's card selection, using the slot index fixed at
 * construction.
 */
package uilayout.pet;

import android.view.View;

final class IndexClickListener2 implements View.OnClickListener {
	
	private PetUpdateView m;
	private int index;
	
	IndexClickListener2(PetUpdateView owner, int i) {
		m = owner;
		index = i;
	}

	@Override
	public final void onClick(View v) {
		m.selectCardAt(index);
	}
}
