/*
 * Tapping the male portrait calls setGender(false), which checks the male box and unchecks the
 * female one.
 */
package uilayout.login;

import android.view.View;

final class MaleIconListener implements View.OnClickListener {
	private CreateRoleScreen owner;

	MaleIconListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick (View v) {
		this.owner.setGender(false);
	}
}
