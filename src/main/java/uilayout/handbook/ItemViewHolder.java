/*
 * Per-cell holder for the views the adapter fills; it is stored as the cell's view tag so recycled
 * cells skip the findViewById lookups.
 */
package uilayout.handbook;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder
{
	TextView name;

	TextView value;

	ImageView icon;

	LinearLayout background;

	LinearLayout iconBackground;

	ImageView star1;

	ImageView star2;

	ImageView star3;

	ImageView star4;

	ImageView star5;

	private HandbookPage page;

	ItemViewHolder(HandbookPage handbookPage)
	{
		page = handbookPage;
	}
}
