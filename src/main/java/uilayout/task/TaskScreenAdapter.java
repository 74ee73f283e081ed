/*
 * Builds rows for TaskScreen's list straight from screen.tasks. Each row gets a state icon chosen
 * by task.vip and a label made of a bracketed first letter of the type name plus the task name.
 * The type comes from task.gender and sets the prefix color. Rows are recycled through convertView
 * with a tagged holder, and the selected row's label uses the highlight color.
 */
package uilayout.task;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class TaskScreenAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private TaskScreen screen;

	TaskScreenAdapter(TaskScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return screen.tasks.size();// 列表条数
	}

	@Override
	public final Object getItem(int position) {
		// Rows read screen.tasks directly, so getItem and getItemId return fixed values.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ItemHolder holder;
		// A new row is inflated and tagged with its holder; recycled rows reuse the tagged holder.
		if (convertView == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.task_list_child_item, null);
			holder = new ItemHolder(screen);
			holder.icon = (ImageView) view.findViewById(R.id.task_state_icon);
			holder.label = (TextView) view.findViewById(R.id.task_title);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}
		RoomInfo task = (RoomInfo) screen.tasks.get(position);
		// 任务状态图标资源连续排列, 按状态取用.
		holder.icon.setImageResource(2130838731 + task.vip - 1);
		byte type = task.gender;
		String typeName;
		switch (task.gender) {
		case 0:
			typeName = GameScreen.activity
					.getString(R.string.task_type_1_main);
			break;
		case 1:
			typeName = GameScreen.activity
					.getString(R.string.task_type_2_program);
			break;
		case 2:
			typeName = GameScreen.activity
					.getString(R.string.task_type_3_reward);
			break;
		case 3:
			typeName = GameScreen.activity
					.getString(R.string.task_type_4_optional);
			break;
		case 4:
			typeName = GameScreen.activity
					.getString(R.string.task_type_5_branch);
			break;
		default:
			typeName = "";
			break;
		}
		// An empty type name gives "[ ]", so the prefix is always three characters and matches the
		// span below; gender 5 gives "[ ]name".
		String temp = "[" + (typeName.length() > 0 ? typeName.substring(0, 1) : " ") + "]";
		temp += task.name;
		// Types 2 and 3 and unknown types keep a black prefix.
		int color = 0xff000000;
		switch (type) {
		case 0:
			color = 0xffffea00;
			break;
		case 1:
			color = 0xfff27500;
			break;
		case 2:
			color = 0xff000000;
			break;
		case 3:
			color = 0xff000000;
			break;
		case 4:
			color = 0xff57df2d;
			break;
		}
		SpannableString span = new SpannableString(temp);
		span.setSpan(new ForegroundColorSpan(color), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.label.setText(span);
		((LinearLayout) view.findViewById(R.id.task_text_linear))
				.setBackgroundResource(R.drawable.bg5);
		// Both branches set the base color because recycled rows keep old colors; the prefix keeps
		// its span color.
		if (position == screen.selected) {
			holder.label.setTextColor(0xffffea00);
		} else {
			holder.label.setTextColor(Color.WHITE);
		}
		return view;
	}
}
