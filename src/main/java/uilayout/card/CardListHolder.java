/*
 * Per-row cache of the five views CardListAdapter fills, kept as the row view's tag.
 */
package uilayout.card;

import android.widget.ImageView;
import android.widget.TextView;

final class CardListHolder {
	TextView levelText;
	ImageView iconImage;
	TextView attDiffText;
	TextView countText;
	TextView careerText;
	
	private CardCollectPage page;

	CardListHolder(CardCollectPage owner) {
		this.page = owner;
	}

}
