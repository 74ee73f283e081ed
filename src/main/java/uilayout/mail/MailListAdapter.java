/*
 * Draws the inbox screen's current mail list as rows, reading mails, checked and selectedPos
 * straight from the owning screen. Each row view keeps its children in a MailItemHolder tag. On
 * every bind, fresh checkbox and button listeners are set for that position. The icon, text
 * fields, attached item text and highlight are then filled from the mail.
 */
package uilayout.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.EquipSlot;
import app.protocol.GroupInfo;

final class MailListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public MailListAdapter(MailInboxScreen inboxScreen, Context context)
	{
		super() ;
		owner = inboxScreen ;
		inflater = LayoutInflater.from(context) ;
	}

	@Override
	public final int getCount() {
		// The count follows the screen's current list, so it changes when onSelected swaps tabs.
		return owner.mails.size();
	}

	@Override
	public final Object getItem(int position) {
		// Rows are reached by position only, so getItem and getItemId carry no per-row data.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MailItemHolder holder ;
		View view ;
		if(convertView == null)
		{
			holder = new MailItemHolder(this) ;
			view = inflater.inflate(R.layout.mail_list_item, null) ;
			holder.icon = (ImageView)view.findViewById(R.id.mail_view_state_icon) ;
			holder.title = (TextView)view.findViewById(R.id.mail_title) ;
			holder.time = (TextView)view.findViewById(R.id.mail_time) ;
			holder.sender = (TextView)view.findViewById(R.id.mail_sender) ;
			holder.items = (TextView)view.findViewById(R.id.mail_items) ;
			holder.title = (TextView)view.findViewById(R.id.mail_title) ;
			holder.checkBox = (CheckBox)view.findViewById(R.id.mail_check_box) ;
			holder.button = (ImageButton)view.findViewById(R.id.mail_view_btn) ;
			view.setTag(holder) ;
		}
		else
		{
			holder = (MailItemHolder)convertView.getTag() ;
			view = convertView ;
		}
		// Listeners are replaced on every bind, because a recycled view may have belonged to
		// another position.
		holder.checkBox.setOnCheckedChangeListener(new MoneyCheckChangeListener(this, position)) ;
		holder.button.setOnClickListener(new MailAttachClickListener(this, position)) ;

		GroupInfo mail = (GroupInfo)owner.mails.get(position) ;
		// Mode 0 shows the unread icon, and any other value shows the read one.
		int iconId = mail.mode == 0 ? R.drawable.mail_unread : R.drawable.mail_readed ;
		// Unboxes the flag for this position, so checked must hold an entry for every row.
		boolean isChecked = (Boolean)owner.checked.get(position) ;
		holder.checkBox.setChecked(isChecked) ;
		holder.icon.setBackgroundResource(iconId) ;
		// Record fields are shown as they stand: mapName as the sender, region as the time and
		// leader as the title.
		holder.sender.setText(mail.mapName) ;
		holder.time.setText(mail.region) ;
		holder.title.setText(mail.leader) ;

		// 附带物品列表
		EquipSlot[] slots = mail.members ;
		String text ;
		// Items join as prefix[name*count] with ", "; for example A with count 3 and B with count 0
		// give prefix[A*3], prefix[B].
		if(slots != null && slots.length != 0)
		{
			int len = slots.length ;
			text = "" ;
			for(int i = 0 ; i < len ; i++)
			{
				String count = slots[i].count > 0 ? "*" + (int)slots[i].count : "" ;
				String separator = i == len - 1 ? "" : ", " ;
				text = text + "\u7269\u54c1[" + slots[i].name + count + "]" + separator ;
			}
		}
		else
		{
			text = "" ;
		}
		holder.items.setText(text) ;

		// Only the row at selectedPos gets the highlight drawable. Every other row gets a flat
		// color, which clears a stale highlight on a recycled view.
		if(owner.selectedPos == position)
		{
			view.setBackgroundResource(R.drawable.mail_list_selected) ;
		}
		else
		{
			view.setBackgroundColor(16777215) ;
		}
		return view ;
	}
	
	final MailInboxScreen owner ;

}
