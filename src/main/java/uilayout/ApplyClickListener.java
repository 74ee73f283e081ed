/*
 * Click handler that opens the ToolsPanel's sale dialog, ignoring the click while the panel's
 * cards array is empty.
 */
package uilayout;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
	ApplyClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		if(owner.cards.length!=0){
			owner.showSaleDialog();
		}
	}

	private ToolsPanel owner = null;
}
