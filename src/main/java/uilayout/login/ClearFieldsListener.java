/*
 * Clear-button handler for RegisterScreen that empties the user id, password and repeated-password
 * fields; these are bound on the screen's first onShown, which is also where this listener is
 * attached.
 */
package uilayout.login;

import android.view.View;

final class ClearFieldsListener implements View.OnClickListener {
	private RegisterScreen owner;

	ClearFieldsListener(RegisterScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(View view) {
		this.owner.userIdField.setText("");
		this.owner.passwordField.setText("");
		this.owner.passwordRepeatField.setText("");
	}
}
