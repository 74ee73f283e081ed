/*
 * List item handler that forwards the zero-based tapped position to the RankingPanel's selectRank;
 * the view and id arguments are ignored.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener3 implements AdapterView.OnItemClickListener {
	private RankingPanel rankingPanel;

	ItemClickListener3(RankingPanel rankingPanel) {
		this.rankingPanel = rankingPanel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		rankingPanel.selectRank(position);
	}
}
