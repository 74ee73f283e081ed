/*
 * Click listener that calls hide on the PetComposeScreen it was built with, on every click.
 */
package uilayout.pet;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
	private PetComposeScreen hideTarget;

	/**
	 * constructor
	 * @param panel the hide target
	 */
	HideClickListener(PetComposeScreen panel){
		this.hideTarget = panel;
	}
	@Override
	public final void onClick(View v) {
		hideTarget.hide();
	}

}
