/*
 * Click handler that hides the given CompletePanel.
 */
package uilayout.task;

import android.view.View;

final class TaskPanelClickListener implements View.OnClickListener {

	private CompletePanel panel;

	TaskPanelClickListener(CompletePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.hide();
	}
}
