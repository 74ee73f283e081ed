/*
 * Click listener that hides its owning BathePetPage whenever the attached view is tapped.
 */
package uilayout.pet;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private BathePetPage owner;

	CloseClickListener(BathePetPage ui) {
		this.owner = ui;
	}

	public final void onClick(View v) {
		this.owner.hide();
	}
}
