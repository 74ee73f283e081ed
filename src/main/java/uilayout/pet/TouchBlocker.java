/*
 * Touch listener that consumes every touch while the tutorial is active, keeping it from the view,
 * and lets touches through otherwise.
 */
package uilayout.pet;

import android.view.MotionEvent;
import android.view.View;

import tutorial.TutorialManager;

final class TouchBlocker implements View.OnTouchListener {
	private PetComposeScreen holder;

	TouchBlocker (PetComposeScreen holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onTouch (View v, MotionEvent event) {
		return TutorialManager.getInstance().isActive();
	}
}
