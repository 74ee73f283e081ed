/*
 * Feeds a list view with rows for EverydayPage.items, reusing row views through a FriendItemHolder
 * kept in the view tag. Each row's icon, texts, action button and reminder check box are set from
 * its entry. getView writes owner.currentIndex as shared state before reading the entry, so after
 * a layout pass the page's field holds the position of the last row drawn. Click listeners are
 * created on every bind, so a recycled row always acts on the entry it currently shows.
 */
package uilayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipData;

/**
 * One row per entry of owner.items. Each entry's state sets the status text, the button and
 * the reminder box.
 */
final class EverydayActivityAdapter extends BaseAdapter {
	final EverydayPage owner;
	private LayoutInflater inflater = null;
	
	EverydayActivityAdapter(EverydayPage owner) {
		this.owner = owner;
	}
	
	/**
	 * The count follows the live array, so replacing owner.items and notifying the adapter changes
	 * the number of rows.
	 */
	public int getCount() {
		return owner.items.length;
	}

	/**
	 * getItem and getItemId return no data, so callers must read owner.items by position instead.
	 */
	public Object getItem(int id) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		owner.currentIndex = position;
		// Views and the holder are created only for a new row. A recycled row already carries its
		// holder in the tag and is refilled below.
		if (convertView == null) {
			// The inflater is fetched from the activity once and then cached for later rows.
			if (inflater == null) inflater = (LayoutInflater)GameScreen.instance.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.ui_everyday_activity_row,null);
			FriendItemHolder holder = new FriendItemHolder(owner);
			holder.icon = (ImageView)row.findViewById(R.id.everydayImg);
			holder.levelText = (TextView)row.findViewById(R.id.everydayLV);
			holder.nameText = (TextView)row.findViewById(R.id.everydayActivityName);
			holder.gradeText = (TextView)row.findViewById(R.id.everydayActivityDec);
			holder.valueText = (TextView)row.findViewById(R.id.everydayActivityInfo);
			holder.timeText = (TextView)row.findViewById(R.id.everydayActivityTime);
			holder.checkBox = (CheckBox)row.findViewById(R.id.promptCheckBox);
			holder.button = (ImageButton)row.findViewById(R.id.partakeBut);
			row.setTag(holder);
		}
		FriendItemHolder holder = (FriendItemHolder)row.getTag();
		holder.icon.setImageResource(CardView.getIconRes(owner.items[owner.currentIndex]));
		holder.levelText.setText(owner.items[owner.currentIndex].levelText);
		holder.nameText.setText(owner.items[owner.currentIndex].name);
		holder.gradeText.setText(owner.items[owner.currentIndex].desc);
		
		String tmp = "";
		// State 0 disables the button and hides the box. State 1 enables the button and hides the
		// box. State 2 disables the button and shows the box. Any other state leaves the status
		// text empty and keeps whatever button and box settings the recycled row had.
		if (owner.items[owner.currentIndex].state == 0) {
			tmp = owner.getText(R.string.everyday_activity_over);
			holder.button.setEnabled(false);
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		else if (owner.items[owner.currentIndex].state == 1){
			holder.button.setEnabled(true);
			holder.checkBox.setVisibility(View.INVISIBLE);
			tmp = owner.getText(R.string.everyday_activity_ing);
		}
		else if (owner.items[owner.currentIndex].state == 2) {
			tmp = owner.getText(R.string.everyday_activity_start);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.button.setEnabled(false);
		}
		
		holder.valueText.setText(tmp);
		holder.timeText.setText(owner.items[owner.currentIndex].time);
		// enabled 0 overrides the state: a state 1 entry with enabled 0 still ends up with a
		// disabled button.
		if (owner.items[owner.currentIndex].enabled == 0) holder.button.setEnabled(false);
		
		// The box is checked when promptFlag is 0 and unchecked for any other value.
		if (owner.items[owner.currentIndex].promptFlag == 0) holder.checkBox.setChecked(true);
		else holder.checkBox.setChecked(false);
		
		//实例监听
		if (owner.currentIndex >= owner.items.length) owner.currentIndex = 0;
		// The listeners bound here replace those left from the row's earlier use, so taps reach
		// the entry at this position.
		EquipData data = owner.items[position];
		holder.checkBox.setOnClickListener(new ToggleClickListener(this,holder,position,data));
		holder.button.setOnClickListener(new RoleClickListener(this,data));
		
		return row;
	}
}
