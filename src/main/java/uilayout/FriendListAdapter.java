/*
 * Adapter that turns the friend screen's arrayList of GuildInfo records into rows. getView
 * inflates a row once, caches its widgets in a FriendRowHolder kept as the view tag, and reuses
 * them for recycled views. Each row shows name, rank, leader, online text, an icon and a strip of
 * score icons from members. The row at fds.selectedIndex gets a highlight background and colour.
 */
package uilayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.GuildInfo;

import java.util.ArrayList;

/**
 * 管理好友的列表adapter
 */
final class FriendListAdapter extends BaseAdapter {
	private FriendsScreen fds;

	FriendListAdapter(FriendsScreen friendsScreen) {
		this.fds = friendsScreen;
	}

	private LayoutInflater inflater = null;

	@Override
	public final int getCount() {
		// Row count reads fds.arrayList live, so the adapter must be notified after that list
		// changes.
		return fds.arrayList.size();
	}

	@Override
	public final Object getItem(int i) {
		// Rows are read straight from fds.arrayList in getView, so no item object or id is
		// exposed.
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	/**
	 * 初始化每一行的内容
	 */
	@Override
	public final View getView(final int pos, View view, ViewGroup arg2) {
		FriendRowHolder holder = null;
		// Default text colour for an offline, unselected row; the branches below may replace it.
		int textColor = 0xff787878;
		if (view == null) {
			// The inflater is fetched on the first inflation and cached for later rows.
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.friends_list_item, null);
			holder = new FriendRowHolder(fds);
			holder.nickNameText = (TextView) view.findViewById(R.id.nick_name);
			holder.familyText = (TextView) view.findViewById(R.id.family);
			holder.homeText = (TextView) view.findViewById(R.id.home);
			holder.prestigeLayout = (LinearLayout) view
					.findViewById(R.id.prestige);
			holder.onlineText = (TextView) view.findViewById(R.id.online);
			holder.iconView = (ImageView) view.findViewById(R.id.friend_icon);

			view.setTag(holder);
			holder.textViews = new ArrayList<TextView>();
			holder.textViews.add(holder.nickNameText);
			holder.textViews.add(holder.homeText);
			holder.textViews.add(holder.familyText);
			holder.textViews.add(holder.onlineText);
			holder.setBold();
		} else
			holder = (FriendRowHolder) view.getTag();
		GuildInfo friend = (GuildInfo) fds.arrayList.get(pos);
		// A level of exactly 1 counts as online; any other value is offline and replaces the
		// status-based icon below.
		boolean isOnline = (friend.level == 1) ? true : false;
		int icon1 = (friend.status == 0) ? R.drawable.nv : R.drawable.nan;
		if (!isOnline)
			icon1 = R.drawable.xiaohui;
		holder.nickNameText.setText(friend.guildName);
		holder.homeText.setText(friend.rank + "");
		holder.familyText.setText(friend.leader);

		holder.onlineText
				.setText(GameScreen.instance.getOnlineStatusText(friend.level));
		byte threat = friend.members;
		int count = holder.prestigeLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView iv_icon = (ImageView) holder.prestigeLayout.getChildAt(i);
			// Each child stands for two points: for child i, members >= 2i+2 gives xin_001,
			// members == 2i+1 gives xin_002, and less gives xin_003. With members 3, child 0 gets
			// 001, child 1 gets 002, and the rest get 003.
			if (threat >= (i * 2 + 1) + 1) {
				iv_icon.setImageResource(R.drawable.xin_001);
			} else if (threat < (i * 2 + 1)) {
				iv_icon.setImageResource(R.drawable.xin_003);
			} else {
				iv_icon.setImageResource(R.drawable.xin_002);
			}
		}
		holder.iconView.setImageResource(icon1);
		// A background is set in both branches because a recycled view keeps whatever its previous
		// row set.
		if (pos == fds.selectedIndex) { // 被选中
			view.setBackgroundResource(R.drawable.listselected);
			textColor = 0xffff4e00;
		} else { // 没被选中
			view.setBackgroundColor(0xffffff);
			if (isOnline) {
				textColor = 0xff865b0c;
			}
		}
		holder.setTextColor2(textColor);
		// Whichever view is currently bound to position 0 is recorded on the screen.
		if (pos == 0) {
			fds.selectedRowView = view;
		}
		return view;
	}
}
