/*
 * Click handler that first reports the click to the tutorial. It then submits the selected card in
 * state 0, crafts in state 1 and does nothing in other states.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class PetTutorialClickListener implements View.OnClickListener {
	
	private PetUpdateView m;
	
	PetTutorialClickListener(PetUpdateView owner) {
		m = owner;
	}

	@Override
	public final void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(v);
		switch (m.state) {
		case 0: {
			PetUpdateView.submitSelectedCard(m);
			break;
		}
		case 1: {
			m.onCraftClick();
			break;
		}
		default:
		}
	}
}
