/*
 * Feeds list rows from the owning PetTrainView's extraPets, each row showing rankNo, playerName
 * and score. Rows are inflated once and then recycled. A TextViewGroup holder is stored as the
 * view tag, so later calls skip the id lookups.
 */
package uilayout.fight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

final class PetTrainAdapter extends BaseAdapter {
	/**
	 * Created lazily for the first row that needs inflating, then reused for all later rows.
	 */
	private LayoutInflater inflater = null;
	private PetTrainView dataSource;

	PetTrainAdapter(PetTrainView dataSource) {
		super();
		this.dataSource = dataSource;
	}

	@Override
	public final int getCount() {
		return dataSource.extraPets.length;
	}

	@Override
	public final Object getItem(int position) {
		// getItem always gives null and getItemId always gives 0, so rows can't be looked up
		// through the adapter.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		TextViewGroup tvg = null;

		if (convertView == null) {
			if (inflater == null)
				inflater = (LayoutInflater) GameScreen.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.pet_train_list_item, null);

			tvg = new TextViewGroup(dataSource);
			tvg.firstText = (TextView) vi.findViewById(R.id.rankNumTitle);
			tvg.secondText = (TextView) vi.findViewById(R.id.rankNameTitle);
			tvg.thirdText = (TextView) vi.findViewById(R.id.rankInfoTitle);
			// The tag lets a recycled row hand back its holder in the else branch without new
			// findViewById calls.
			vi.setTag(tvg);

			// The list is filled, in the order second, first, third, before boldAll is called.
			tvg.textViews = new ArrayList<TextView>();
			tvg.textViews.add(tvg.secondText);
			tvg.textViews.add(tvg.firstText);
			tvg.textViews.add(tvg.thirdText);
			tvg.boldAll();
		} else {
			vi = convertView;
			tvg = (TextViewGroup) vi.getTag();
		}

		// A position past the end of extraPets is not indexed; such a row keeps whatever text it
		// already had.
		if (position < dataSource.extraPets.length) {
			tvg.firstText.setText(dataSource.extraPets[position].rankNo + "");
			tvg.secondText.setText(dataSource.extraPets[position].playerName);
			tvg.thirdText.setText(dataSource.extraPets[position].score + "");
			// the first three ranks get a highlight color
			tvg.setAllColor(position < 3 ? 0xFFFF5400 : 0xFF865B0C);
		}

		return vi;
	}
}
