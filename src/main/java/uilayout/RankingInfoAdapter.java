/*
 * Adapter for the ranking detail list, with one row per entry in rankingPage.infoItems. A row
 * shows its one-based position, then the record's name, info and family. Row widgets are cached in
 * a StyledTextGroup kept as the view tag and reused on recycled views.
 */
package uilayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.IndexRecord;

import java.util.ArrayList;

final class RankingInfoAdapter extends BaseAdapter {
	private RankingPage rankingPage;

	RankingInfoAdapter(RankingPage rankingPage) {
		this.rankingPage = rankingPage;
	}

	private LayoutInflater inflater = null;

	@Override
	public final int getCount() {
		return rankingPage.infoItems.size();
	}

	@Override
	public final Object getItem(int arg) {
		// Rows are read from infoItems directly, so no item object or id is given.
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup arg2) {
		StyledTextGroup stg = null;
		if (view == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.pvp_ranking_row2, null);
			stg = new StyledTextGroup(rankingPage);
			stg.nameText = (TextView) view
					.findViewById(R.id.rankingRankTitleInfo);
			stg.levelText = (TextView) view
					.findViewById(R.id.rankingNameTitleInfo);
			stg.databaseSocId = (TextView) view.findViewById(R.id.rankingInfo);
			stg.numberText = (TextView) view.findViewById(R.id.rankingFamllyInfo);
			view.setTag(stg);
			stg.textViews = new ArrayList<TextView>();
			stg.textViews.add(stg.levelText);
			stg.textViews.add(stg.nameText);
			stg.textViews.add(stg.databaseSocId);
			stg.textViews.add(stg.numberText);
			stg.boldAll();
		} else
			stg = (StyledTextGroup) view.getTag();
		IndexRecord ir = (IndexRecord) rankingPage.infoItems.get(index);
		// Position is shown one-based: index 0 displays 1.
		stg.nameText.setText(""+(index+1));
		stg.levelText.setText(ir.name);
		stg.databaseSocId.setText(ir.info);
		stg.numberText.setText(ir.family);

		// selectedRow is compared one-based, so selectedRow 2 colours index 1. That check comes
		// first, so a selected top-three row keeps the selection colour, and the other indices 0
		// to 2 get the top-three colour.
		int textColor = 0xff865b0c;
		if (index == rankingPage.selectedRow - 1) {
			textColor = 0xff54ff00;

		} else if (index < 3) {
			textColor = 0xffff5400;
		}
		stg.setAllColor(textColor);
		return view;
	}

}
