/*
 * Adapter that renders FamilyMemberPage.members as list rows, recycling inflated rows through a
 * FamilyMemberHolder kept in the view tag. Each row's texts are read from the member at that
 * position. The row whose position equals page.selectedIndex gets the selected background and text
 * color.
 */
package uilayout.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * 成员列表数据支持
 * 
 */
final class FamilyMemberAdapter extends BaseAdapter {

	/**
	 * Obtained from the activity on the first inflation and reused.
	 */
	private LayoutInflater inflater = null;

	private FamilyMemberPage page;

	FamilyMemberAdapter(FamilyMemberPage owner) {
		super();
		this.page = owner;
	}

	public final int getCount() {
		// The row count tracks members directly, so callers must notify the adapter after changing
		// that list.
		return page.members.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyMemberHolder holder;
		View view;
		if (convertView == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.family_member_list_item, null);
			holder = new FamilyMemberHolder(page);
			holder.nameText = (TextView) view
					.findViewById(R.id.family_member_list_name);
			holder.prestigeText = (TextView) view
					.findViewById(R.id.family_member_list_prestige);
			holder.onlineText = (TextView) view
					.findViewById(R.id.family_member_list_online);
			holder.jobText = (TextView) view
					.findViewById(R.id.family_member_list_job);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FamilyMemberHolder) convertView.getTag();
		}
		// Text sources follow the member fields as named. phone fills the name column and speed
		// fills prestige. vipLevel goes through getOnlineStatusText for the online column, and the
		// online byte goes through getJobName for the job column.
		holder.nameText
				.setText(page.members.get(position).phone);
		holder.prestigeText.setText(""
				+ page.members.get(position).speed);
		holder.onlineText.setText(GameScreen.instance
				.getOnlineStatusText(page.members
						.get(position).vipLevel));
		byte job = page.members.get(position).online;
		String jobName = page.getJobName(job);
		holder.jobText.setText(jobName);
		// Both branches set background and text color, which is needed because recycled rows keep
		// the colors of their previous position.
		if (position == page.selectedIndex) {
			int bg = GameScreen.instance.activity.getResources().getColor(
					R.color.list_item_bg);
			int cr = GameScreen.instance.activity.getResources().getColor(
					R.color.list_item_text_selected);
			view.setBackgroundColor(bg);
			holder.applyTextColor(cr);
		} else {
			int bg = GameScreen.instance.activity.getResources().getColor(
					R.drawable.transparent_background);
			int cr = GameScreen.instance.activity.getResources().getColor(
					R.color.list_item_text_normal);
			view.setBackgroundColor(bg);
			holder.applyTextColor(cr);
		}
		return view;
	}
}
