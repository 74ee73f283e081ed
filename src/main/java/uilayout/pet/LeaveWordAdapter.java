/*
 * Supplies a list view with one row per entry in the host page's words list, treating each entry
 * as a SkillInfo. Rows are inflated once and then reused through a tag holder. Each bind sets the
 * entry's name as styled text and, unless the host has a clear pending, points the row button at
 * that entry's skill id.
 */
package uilayout.pet;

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

final class LeaveWordAdapter extends BaseAdapter {
	private LeaveWordPage host;
	private LayoutInflater inflater;

	LeaveWordAdapter(LeaveWordPage petReinforcePage) {
		inflater = null;
		host = petReinforcePage;
	}

	@Override
	public final int getCount() {
		return host.words.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater is fetched lazily when the first new row is needed and is kept for
			// later rows.
			if (inflater == null)
				inflater = (LayoutInflater) GameScreen.activity
						.getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.leave_word_list_item, null);
			ItemHolder itemHolder = new ItemHolder(host);
			itemHolder.label = (TextView) convertView
					.findViewById(R.id.leave_word_list_item_msg);
			itemHolder.button = (ImageButton) convertView
					.findViewById(R.id.leave_word_list_item_btn);
			convertView.setTag(itemHolder);
		}
		ItemHolder itemHolder = (ItemHolder) convertView.getTag();

		// While a clear is pending, the button is taken out of layout and the block below is
		// skipped. Otherwise the button shows only for entries with a nonzero level, and stays
		// invisible but still takes its space for level 0.
		itemHolder.button.setVisibility(host.clearPending ? View.GONE
				: View.VISIBLE);
		SkillInfo skill = (SkillInfo) host.words.get(position);

		SpannableStringBuilder text = TextFlag.getInstance().toSpannable(
				skill.name);
		itemHolder.label.setText(text);

		boolean learned = skill.level != 0;
		if (!host.clearPending) {
			int skillId = skill.skillId;
			itemHolder.button
					.setVisibility(learned ? View.VISIBLE : View.INVISIBLE);
			itemHolder.button
					.setOnClickListener(new PetSelectClickListener(this,
							skillId));
		}
		return convertView;
	}
}
