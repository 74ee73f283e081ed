/*
 * Binds NpcTaskListScreen.tasks to a list view, reading the array and the selected index from the
 * screen on every call. Rows are recycled through a TaskItemHolder kept as each row's tag.
 */
package uilayout.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * Rows of NpcTaskListScreen.tasks: state icon, task name and its target. The selected row is
 * highlighted.
 */
final class TaskListAdapter extends BaseAdapter {

	private NpcTaskListScreen screen;

	private LayoutInflater inflater;

	TaskListAdapter(NpcTaskListScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		// A null task array counts as an empty list instead of failing.
		return screen.tasks == null ? 0 : screen.tasks.length;
	}

	@Override
	public final Object getItem(int position) {
		// No bounds check: position must be below getCount.
		return screen.tasks[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TaskItemHolder holder;
		if (view == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(GameScreen.instance.activity);
			}
			view = inflater.inflate(R.layout.ui_task_npc_item, null);
			holder = new TaskItemHolder(screen);
			holder.iconView = (ImageView) view.findViewById(R.id.task_state_icon);
			holder.titleText = (TextView) view.findViewById(R.id.task_title);
			holder.descText = (TextView) view.findViewById(R.id.task_content);
			// Stored as the tag so a recycled row reuses its looked-up views.
			view.setTag(holder);
		} else {
			holder = (TaskItemHolder) view.getTag();
		}
		RoomInfo task = screen.tasks[position];
		// Same consecutive state icons as the task list, picked by vip.
		holder.iconView.setImageResource(2130838731 + task.vip - 1);
		holder.titleText.setText(task.name);
		holder.descText.setText(task.job);
		// Every bind sets the background, which clears a highlight left on a recycled row; a
		// selected index of -1 matches no row.
		if (position == screen.selected) {
			view.setBackgroundResource(R.drawable.listselected);
		} else {
			view.setBackgroundColor(0);
		}
		return view;
	}
}
