/*
 * Holds a single label TextView together with a reference to its PvpRankingPage.
 */
package uilayout;

import android.widget.TextView;

final class TextHolder {
	
	TextView label;

	private PvpRankingPage owner;

	TextHolder(PvpRankingPage dialogListener) {
		owner = dialogListener;
	}
}
