/*
 * Row holder for the NPC task list: a state icon plus title and description texts.
 */
package uilayout.task;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskItemHolder {

	private NpcTaskListScreen screen;

	TaskItemHolder(NpcTaskListScreen screen) {
		this.screen = screen;
	}

	ImageView iconView;

	TextView titleText;

	TextView descText;
}
