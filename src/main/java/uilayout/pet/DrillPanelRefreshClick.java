package uilayout.pet;

import android.view.View;

// 刷新面板
final class DrillPanelRefreshClick implements View.OnClickListener {

	private DrillFailPanel owner;
	DrillPanelRefreshClick(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}

	@Override
	public void onClick(View v) {
		// The exit button closes the panel; the clicked view is ignored.
		owner.close();
	}
}
