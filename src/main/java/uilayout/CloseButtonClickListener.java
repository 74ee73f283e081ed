/*
 * Click handler that hides its SysOptionPanel when the close button is pressed.
 */
package uilayout;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener {
	CloseButtonClickListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		owner.hide();
	}

	private SysOptionPanel owner = null;
}
