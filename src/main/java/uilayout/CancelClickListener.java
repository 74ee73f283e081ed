/*
 * Closes the owning activation code screen on any click of the attached view.
 */
package uilayout;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private ActivationCodeScreen owner;
	
	CancelClickListener(ActivationCodeScreen screen) {
		owner = screen;
	}
	
	@Override
	public final void onClick(View v) {
		owner.close();
	}
}
