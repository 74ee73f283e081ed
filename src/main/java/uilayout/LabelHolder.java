/*
 * Holds a single label TextView together with a reference to its RankingPanel.
 */
package uilayout;

import android.widget.TextView;

final class LabelHolder {
	TextView label;
	
	private RankingPanel owner;
	
	LabelHolder(RankingPanel panel) {
		owner = panel;
	}
}
