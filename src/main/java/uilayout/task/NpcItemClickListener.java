/*
 * Handles a tap on a row of the task list by passing the row's position to TaskScreen.selectTask,
 * then reporting the tapped row view to the tutorial manager.
 */
package uilayout.task;

import android.view.View;
import android.widget.AdapterView;

import tutorial.TutorialManager;

/**
 * Selects the tapped task, which fills the description fields.
 */
final class NpcItemClickListener implements AdapterView.OnItemClickListener {

	private TaskScreen screen;

	NpcItemClickListener(TaskScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.selectTask(position);
		TutorialManager.getInstance().onFocusClicked(view);
	}
}
