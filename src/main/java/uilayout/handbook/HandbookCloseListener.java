/*
 * Click handler on the handbook's exit button that hides the handbook page it holds.
 */
package uilayout.handbook;

import android.view.View;

final class HandbookCloseListener implements View.OnClickListener
{
	private HandbookPage page;

	HandbookCloseListener(final HandbookPage parent)
	{
		page = parent;
	}

	@Override
	public final void onClick(final View v)
	{
		page.hide();
	}
}
