/*
 * Closes the owning PetPage on any click, whichever view was tapped.
 */
package uilayout;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private PetPage owner;
	CloseClickListener(PetPage owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.close();
	}
}
