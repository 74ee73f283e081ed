package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class TutorialClickListener2 implements View.OnClickListener {
	private PetComposeScreen tutorialTarget;

	TutorialClickListener2(PetComposeScreen controlPage){
		this.tutorialTarget = controlPage;
	}
	/**
	 * Reports the click to the tutorial first, then sends the compose request of the given screen.
	 */
	@Override
	public final void onClick(View v) {
		// TUTORIAL: event
		TutorialManager.getInstance().onFocusClicked(v);
		
		PetComposeScreen.composeSelectedCard(this.tutorialTarget);
	}

}
