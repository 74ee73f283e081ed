/*
 * Adapter that turns CardCollectPage's parallel arrays into list rows, reusing inflated row views
 * through a CardListHolder stored as the view tag. The row count comes from attributeDiffs alone.
 * A row is highlighted when its position equals CardCollectPage.selectedIndex.
 */
package uilayout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class CardListAdapter extends BaseAdapter {
	/**
	 * Fetched from the activity on the first row inflation and reused afterwards.
	 */
	private LayoutInflater inflater = null;
	
	private CardCollectPage page;

	CardListAdapter(CardCollectPage owner) {
		super();
		this.page = owner;
	}

	public final int getCount() {
		return (page.attributeDiffs.length);
	}

	public final Object getItem(int arg0) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CardListHolder holder;
		// A null convertView means a fresh row: inflate it and cache its five child views in a
		// holder; recycled rows skip findViewById by reading the holder back from the tag.
		if (convertView == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.cardlist, null);
			holder = new CardListHolder(page);
			
			holder.iconImage = (ImageView)view.findViewById(R.id.cardListImg);
			holder.attDiffText = (TextView)view.findViewById(R.id.cardAttDiff);
			holder.levelText = (TextView)view.findViewById(R.id.cardLv);
			holder.careerText = (TextView)view.findViewById(R.id.cardCarr);
			holder.countText = (TextView)view.findViewById(R.id.cardNum);
			view.setTag(holder);
			
		} else {
			view = convertView;
			holder = (CardListHolder)convertView.getTag();
		}
		
		holder.attDiffText.setText(page.attributeDiffs[position]);
		holder.levelText.setText(page.levels[position]);
		holder.careerText.setText(page.careers[position]);
		holder.countText.setText(page.cardCounts[position]);
		
		// Every row shows the same icon drawable, whatever the position.
		holder.iconImage.setImageResource(R.drawable.icon);
		if (position == CardCollectPage.selectedIndex) {
			view.setBackgroundResource(R.drawable.listselected);
		} else {
			view.setBackgroundResource(R.drawable.listItem);
		}
		return (view);
	}

}
