/*
 * Click listener that passes its fixed index to selectCard on the PetComposeScreen it was built
 * with, so each list item selects its own card.
 */
package uilayout.pet;

import android.view.View;

final class SelectIndexClickListener implements View.OnClickListener {
	private PetComposeScreen panel;
	private int index;
	
	SelectIndexClickListener(PetComposeScreen p, int i){
		this.panel = p;
		this.index = i;
	}
	@Override
	public final void onClick(View v) {
		panel.selectCard(index);
	}

}
