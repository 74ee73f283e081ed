/*
 * Adapter for PetInfoView's pet list: rows are built from host.petList, views are reused through a
 * ViewHolderA kept in each row's tag, and the row at the static PetInfoView.currentIndex gets a
 * larger font, another color and another background.
 */
package uilayout.pet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.PetData;
import app.ui.SpriteLoader;
import com.lanmera.GameScreen;

final class PetRowAdapter extends BaseAdapter {
	private PetInfoView host;
	private LayoutInflater inflater = null;
	
	PetRowAdapter(PetInfoView petInfoView) {
		host = petInfoView;
	}
	
	@Override
	public int getCount() {
		// The count follows petList on each call, so the list shows changes only after the adapter
		// is notified.
		return host.petList.size();
	}

	/**
	 * Item and id are always null and 0, so callers must look up petList by position themselves.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup vg) {
		// Text colors and sizes, data and background are all set on every call, since rows are
		// recycled.
		if (convertView == null) {
			// The inflater is fetched once from the activity and cached for later rows.
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.pet_row, null);
			ViewHolderA holder = new ViewHolderA(host);
			holder.iconView = (ImageView)convertView.findViewById(R.id.img);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.lv);
			holder.valueView = (TextView) convertView.findViewById(R.id.petCarrList);
			holder.extraView = (TextView) convertView.findViewById(R.id.state);
			
			convertView.setTag(holder);
		}
		{
			ViewHolderA holder = (ViewHolderA) convertView.getTag();
			
			// Selected row uses 12sp text in 0xFF209C77, others 10sp in 0xFF905902; both branches
			// set every field because a reused row may still carry the other style.
			if (position == PetInfoView.currentIndex) {
				holder.titleView.setTextColor(0xFF209C77);
				holder.titleView.setTextSize(12f);
				holder.subtitleView.setTextColor(0xFF209C77);
				holder.subtitleView.setTextSize(12f);
				holder.valueView.setTextColor(0xFF209C77);
				holder.valueView.setTextSize(12f);
				holder.extraView.setTextColor(0xFF209C77);
				holder.extraView.setTextSize(12f);
			} else {
				holder.titleView.setTextColor(0xFF905902);
				holder.titleView.setTextSize(10f);
				holder.subtitleView.setTextColor(0xFF905902);
				holder.subtitleView.setTextSize(10f);
				holder.valueView.setTextColor(0xFF905902);
				holder.valueView.setTextSize(10f);
				holder.extraView.setTextColor(0xFF905902);
				holder.extraView.setTextSize(10f);
			}
		} 
		
		ViewHolderA holder = (ViewHolderA) convertView.getTag();
		
		PetData data = (PetData) host.petList.get(position);
		holder.titleView.setText(data.name);
		holder.subtitleView.setText("LV" + (int) data.level);
		holder.valueView.setText(GameScreen.instance.getLevelName(data.grade));
		
		// Reads the same petList entry as data again for its iconId and resolves it through
		// SpriteLoader with first argument 1.
		holder.iconView.setImageResource(SpriteLoader.getInstance().getSpriteResource(1, ((PetData) host.petList.get(position)).iconId));

		// The background is also set on every bind, for the same reuse reason as the text style.
		if (position == PetInfoView.currentIndex) {
		
			convertView.setBackgroundResource(R.drawable.bg12);
		} else {
			convertView.setBackgroundResource(R.drawable.bg11);
		}

		if (position == 0) {
			String str = "petListSelectedIdx: " + PetInfoView.currentIndex;
		}
		
		return convertView;
	}
}
