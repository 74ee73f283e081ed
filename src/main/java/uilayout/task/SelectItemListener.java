package uilayout.task;

import android.view.View;
import android.widget.AdapterView;

import tutorial.TutorialManager;

/**
 * Marks the tapped task of the NPC list; the confirm button then opens it.
 */
final class SelectItemListener implements AdapterView.OnItemClickListener {

	private NpcTaskListScreen screen;

	SelectItemListener(NpcTaskListScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.selected = position;
		screen.adapter.notifyDataSetChanged();
		TutorialManager.getInstance().onFocusClicked(view);
	}
}
