/*
 * Click handler that closes its ToolsPanel by calling hide, without checking the panel's cards.
 */
package uilayout;

import android.view.View;

final class PanelCloseClickListener implements View.OnClickListener {
	PanelCloseClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		owner.hide();
	}

	private ToolsPanel owner = null;
}
