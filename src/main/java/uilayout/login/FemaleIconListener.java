/*
 * Tapping the female portrait selects female through setGender, the same path the female check box
 * uses.
 */
package uilayout.login;

import android.view.View;

final class FemaleIconListener implements View.OnClickListener {
	private CreateRoleScreen owner;

	FemaleIconListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick (View v) {
		this.owner.setGender(true);
	}
}
