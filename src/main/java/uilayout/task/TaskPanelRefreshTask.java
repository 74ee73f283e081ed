/*
 * When run, hides the given CompletePanel.
 */
package uilayout.task;

final class TaskPanelRefreshTask implements Runnable {

	private CompletePanel panel;

	TaskPanelRefreshTask(CompletePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.hide();
	}
}
