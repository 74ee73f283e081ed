/*
 * Touch handler that consumes touches while the tutorial is active and lets them pass through
 * otherwise.
 */
package uilayout.pet;

import android.view.MotionEvent;
import android.view.View;

import tutorial.TutorialManager;

final class PetTouchListener implements View.OnTouchListener {
	
	private PetUpdateView m;
	
	PetTouchListener(PetUpdateView owner) {
		m = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(TutorialManager.getInstance().isActive()) {
			return true;
		}
		return false;
	}
}
