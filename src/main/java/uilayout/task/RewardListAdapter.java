/*
 * Feeds RewardScreen.rewards to a list view, one inflated row per reward with cached child views.
 * Each call reads the list and the selected index from the screen, so they decide what appears.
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
 * Rows of RewardScreen.rewards under the name, level and exp titles, with the task's state icon.
 * The selected row is highlighted.
 */
final class RewardListAdapter extends BaseAdapter {

	private RewardScreen screen;

	private LayoutInflater inflater;

	RewardListAdapter(RewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return screen.rewards.size();
	}

	@Override
	public final Object getItem(int position) {
		return screen.rewards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RewardItemHolder holder;
		if (view == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(GameScreen.instance.activity);
			}
			// Inflated with no parent view, so the row is attached only when the list takes the
			// returned view.
			view = inflater.inflate(R.layout.ui_reward_list_item, null);
			holder = new RewardItemHolder(screen);
			holder.iconView = (ImageView) view.findViewById(R.id.reward_list_item_state);
			holder.titleView = (TextView) view.findViewById(R.id.reward_list_item_name);
			holder.descView = (TextView) view.findViewById(R.id.reward_list_item_lev);
			holder.countView = (TextView) view.findViewById(R.id.reward_list_item_exp);
			// The holder is kept as the row's tag, so a recycled row skips the findViewById
			// lookups.
			view.setTag(holder);
		} else {
			holder = (RewardItemHolder) view.getTag();
		}
		// The cast assumes each entry of rewards is a RoomInfo; any other type throws
		// ClassCastException here.
		RoomInfo reward = (RoomInfo) screen.rewards.get(position);
		// Same consecutive state icons as the task list, picked by vip.
		holder.iconView.setImageResource(2130838731 + reward.vip - 1);
		holder.titleView.setText(reward.name);
		holder.descView.setText(String.valueOf(reward.level));
		holder.countView.setText(String.valueOf(reward.score));
		// A recycled row may still carry the highlight of another position, so the background is
		// set on every bind; color 0 is fully transparent.
		if (position == screen.selected) {
			view.setBackgroundResource(R.drawable.listselected);
		} else {
			view.setBackgroundColor(0);
		}
		return view;
	}
}
