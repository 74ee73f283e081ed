/*
 * Click handler for a SysOptionPanel whose onClick has an empty body, so pressing the view changes
 * nothing.
 */
package uilayout;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		// no-op
	}

	private SysOptionPanel owner = null;
}
