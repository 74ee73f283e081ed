/*
 * Click handler that hides the pet detail page it was constructed with.
 */
package uilayout.handbook;

import android.view.View;

final class DetailCloseListener implements View.OnClickListener
{
	private PetInfoPage page;

	DetailCloseListener(final PetInfoPage parent)
	{
		page = parent;
	}

	@Override
	public final void onClick(final View v)
	{
		page.hide();
	}
}
