/*
 * Click handler that hides the RankingPanel passed to its constructor on every click.
 */
package uilayout;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener {
	private RankingPanel rankingPanel;

	CloseClickListener4(RankingPanel rankingPanel) {
		this.rankingPanel = rankingPanel;
	}

	@Override
	public final void onClick(View arg0) {
		rankingPanel.hide();
	}
}
