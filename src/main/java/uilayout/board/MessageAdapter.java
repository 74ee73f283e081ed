/*
 * List adapter over the owner's words, each cast to SkillInfo. Each row shows the entry's name
 * converted by TextFlag into styled text, plus a delete button whose visibility depends on the
 * board's readOnly flag and the entry's level. Rows are reused through a ViewHolder stored as the
 * view's tag.
 */
package uilayout.board;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.SkillInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;

final class MessageAdapter extends BaseAdapter {
	private MessageBoardScreen owner;
	private LayoutInflater inflater = null;
	
	MessageAdapter(MessageBoardScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public int getCount() {
		return this.owner.words.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A new row is inflated and its holder attached as the tag; the break skips the reuse
		// path, which reads the holder back from convertView.
		decide: {
			if (convertView == null) {
				if (inflater == null) {
					this.inflater = (LayoutInflater) GameScreen.instance.activity
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				}
				view = inflater.inflate(R.layout.leave_word_list_item, null);
				holder = new ViewHolder(owner);
				holder.messageText = (TextView) view
						.findViewById(R.id.leave_word_list_item_msg);
				holder.deleteButton = (ImageButton) view
						.findViewById(R.id.leave_word_list_item_btn);
				view.setTag(holder);
				break decide;
			}

			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// Read-only boards remove the button from the layout entirely with GONE.
		holder.deleteButton.setVisibility(this.owner.readOnly ? View.GONE : View.VISIBLE);
		SkillInfo info = (SkillInfo) this.owner.words.get(position);
		SpannableStringBuilder spb = TextFlag.getInstance().toSpannable(info.name);
		holder.messageText.setText(spb);
		// A level of 0 makes the button INVISIBLE, keeping its space; e.g. level 3 shows it. The
		// click sends the entry's skillId, not the row position.
		boolean isCandelte = info.level != 0;
		
		if (!this.owner.readOnly) {
			int skillId = info.skillId;
			holder.deleteButton.setVisibility(isCandelte ? View.VISIBLE : View.INVISIBLE);
			holder.deleteButton.setOnClickListener(new DeleteWordClickListener(this, skillId));
		}
		
		return view;
	}

}
