/*
 * List adapter whose row count is the length of the world scene's formula list and whose rows each
 * hold one title view, recycled through a ViewHolderB kept in the row's tag. Every row shows the
 * same fixed title text. Only the row whose position equals the owner's defaultSeries gets the
 * highlight color. The inflater is fetched lazily on first need and then reused.
 */
package uilayout.pet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class PetFormulaAdapter extends BaseAdapter {
	private PetEquipMakeUi owner;
	private LayoutInflater inflater;

	PetFormulaAdapter(PetEquipMakeUi ui) {
		this.owner = ui;
	}

	public final int getCount() {
		return GameScreen.worldScene.getFormulaInfo().formulas.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		ViewHolderB viewHolder;
		// A null convertView means no recycled row exists, so one is inflated and its title view
		// is kept in a holder set as the tag, which lets recycled rows skip findViewById.
		if (convertView == null) {
			if (this.inflater == null) {
				this.inflater = ((LayoutInflater) GameScreen.activity.getSystemService("layout_inflater"));
			}
			itemView = this.inflater.inflate(R.layout.pet_equip_formula_item, null);
			viewHolder = new ViewHolderB(this.owner);
			viewHolder.titleView = ((TextView) itemView.findViewById(R.id.task_title));
			itemView.setTag(viewHolder);

		} else {
			itemView = convertView;
			viewHolder = (ViewHolderB) convertView.getTag();
		}

		viewHolder.titleView.setText("\u914d\u65b9." + "\u76ae\u8d28\u4e4b\u722a[\u706b]");

		// The color is set on both paths because a recycled row keeps its old color, so a
		// highlighted row reused at another position must go back to opaque white (-1).
		if (position == owner.defaultSeries) {
			viewHolder.titleView.setTextColor(-5632);
			
			return itemView;
		}
		viewHolder.titleView.setTextColor(-1);

		return itemView;
	}
}
