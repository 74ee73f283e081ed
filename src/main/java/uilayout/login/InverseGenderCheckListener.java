/*
 * Male check-box listener: the checked state is inverted before it reaches setGender, whose
 * argument means female, so checking male passes false.
 */
package uilayout.login;

import android.widget.CompoundButton;

final class InverseGenderCheckListener implements CompoundButton.OnCheckedChangeListener {
	private CreateRoleScreen owner;

	InverseGenderCheckListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		this.owner.setGender(!isChecked);
	}
}
