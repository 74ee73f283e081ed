/*
 * Click handler for a ToolsPanel button that opens the panel's drop dialog, and does nothing while
 * the panel holds no cards.
 */
package uilayout;

import android.view.View;

final class ApplyAllClickListener implements View.OnClickListener {
	ApplyAllClickListener(ToolsPanel toolsPanel) {
		owner = toolsPanel;
	}

	public final void onClick(View v) {
		if(owner.cards.length!=0){
			owner.showDropDialog();
		}
	}

	private ToolsPanel owner = null;
}
