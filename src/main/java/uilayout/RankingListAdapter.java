/*
 * Adapter for the list of ranking tabs, with one row per entry in pvpRankingPage.names. Each row
 * shows its name and uses bg12 when its index equals the static PvpRankingPage.pageState, or bg11
 * otherwise. The holder is cached as the view tag.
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

/**
 * 排行列表
 */
final class RankingListAdapter extends BaseAdapter {
	private PvpRankingPage pvpRankingPage;

	RankingListAdapter(PvpRankingPage pvpRankingPage) {
		this.pvpRankingPage = pvpRankingPage;
	}

	private LayoutInflater inflater = null;

	@Override
	public final int getCount() {
		return pvpRankingPage.names.length;
	}

	@Override
	public final Object getItem(int arg) {
		// Rows come straight from names, so no item object or id is given.
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return 0;
	}

	/**
	 * 获取某个排行记录
	 * 
	 * @param index
	 */
	@Override
	public final View getView(final int index, View view, ViewGroup arg2) {
		TextHolder holder = null;
		if (view == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.pvp_ranking_row1, null);
			holder = new TextHolder(pvpRankingPage);
			holder.label = (TextView) view
					.findViewById(R.id.rankingListText);
			view.setTag(holder);
		} else
			holder = (TextHolder) view.getTag();
		holder.label.setText(pvpRankingPage.names[index]);
		// Both branches set a background because a recycled row keeps the one from its last
		// position.
		if (index == PvpRankingPage.pageState) { // 选中列表标签
			view.setBackgroundResource(R.drawable.bg12);
		} else {
			view.setBackgroundResource(R.drawable.bg11);
		}
		return view;
	}
}
