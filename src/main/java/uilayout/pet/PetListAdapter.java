/*
 * Supplies rows for the pet info page, one per entry in its petListData. Rows are recycled through
 * a holder kept in the view tag, and the inflater is fetched only once. The row at the page's
 * selectedIndex gets larger green text and the bg12 background, while other rows get smaller brown
 * text and bg11. The state icon shows only when the pet's active value is 1.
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
import com.lanmera.GameScreen;

final class PetListAdapter extends BaseAdapter{
	private PetInfoPage page;

	PetListAdapter(PetInfoPage page){
		super();
		this.page = page;
	}
	
	private LayoutInflater inflater = null;
	@Override
	public int getCount() {
		return page.petListData.size();
	}

	@Override
	public Object getItem(int pos) {
		// Items and ids go unused here; getView reads petListData by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convert, ViewGroup parent) {
		ItemViewHolder holder;
		if (convert == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convert = inflater.inflate(R.layout.petinfo_row, null);
			holder = new ItemViewHolder(page);
			holder.label = (TextView) convert.findViewById(R.id.name);
			holder.icon = (ImageView)convert.findViewById(R.id.pet_state_icon);
			convert.setTag(holder);
		} else {
			holder = (ItemViewHolder) convert.getTag();
		}
		// Both branches set size, color and background on every call, because a recycled view
		// keeps the style of its previous row.
		if(pos == page.selectedIndex){
			holder.label.setTextSize(16.0f);
			holder.label.setTextColor(0xff209c77);
		}
		else{
			holder.label.setTextSize(12.0f);
			holder.label.setTextColor(0xff905902);
		}
		holder.label.setText(((PetData) page.petListData.get(pos)).name);

		if(pos == page.selectedIndex){
			convert.setBackgroundResource(R.drawable.bg12);
		}
		else{
			convert.setBackgroundResource(R.drawable.bg11);
		}
		if(((PetData) page.petListData.get(pos)).active == 1){
			holder.icon.setVisibility(View.VISIBLE);
		}
		else{
			holder.icon.setVisibility(View.GONE);
		}
		return convert;
	}
}
