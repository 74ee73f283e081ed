/*
 * Passes the position of a tapped list row to the owning ranking page's showPage2; the view and
 * row id are ignored.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class ForwardItemClickListener implements AdapterView.OnItemClickListener {

	private PvpRankingPage owner;

	ForwardItemClickListener(PvpRankingPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.showPage2(position);
	}
}
