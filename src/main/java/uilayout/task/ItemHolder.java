package uilayout.task;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one row of the task list.
 */
final class ItemHolder {

	private TaskScreen screen;

	ItemHolder(TaskScreen screen) {
		this.screen = screen;
	}

	ImageView icon;

	TextView label;
}
