/*
 * Click handler for one element tab; it keeps the tab's index and selects that tab on the handbook
 * page.
 */
package uilayout.handbook;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{
	private HandbookPage page;

	private int index;

	TabClickListener(HandbookPage parent, int tabIndex)
	{
		page = parent;
		index = tabIndex;
	}

	@Override
	public final void onClick(final View v)
	{
		page.selectTab(index);
	}
}
