/*
 * Female check-box listener: the box's new checked state goes straight to setGender, so checking
 * female selects female and unchecking it selects male.
 */
package uilayout.login;

import android.widget.CompoundButton;

final class DirectGenderCheckListener implements CompoundButton.OnCheckedChangeListener {
	private CreateRoleScreen owner;

	DirectGenderCheckListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		this.owner.setGender(isChecked);
	}
}
