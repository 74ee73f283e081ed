/*
 * Click handler that closes its DrillFailPanel, ignoring which view was clicked.
 */
package uilayout.pet;

import android.view.View;

final class DrillPanelCloseClick implements View.OnClickListener {
	private DrillFailPanel owner;
	DrillPanelCloseClick(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}

	@Override
	public void onClick(View v) {
		owner.close();
	}
}
