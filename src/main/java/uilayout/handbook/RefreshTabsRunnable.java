/*
 * On the UI thread, disables the selected element tab and enables every other visible one, leaving
 * hidden tabs untouched; with selectedIndex 2, tab 2 is disabled.
 */
package uilayout.handbook;

import android.widget.ImageButton;


final class RefreshTabsRunnable implements Runnable
{
	private HandbookPage page;

	RefreshTabsRunnable(HandbookPage handbookPage)
	{
		page = handbookPage;
	}

	@Override
	public final void run()
	{
		final int length = uilayout.pet.PetInfoPage.elementIconIds.length;
		for (int i = 0; i < length; i++)
		{
			final ImageButton button = page.tabButtons[i];
			if (button.isShown())
			{
				button.setEnabled(page.selectedIndex != i);
			}
		}
	}
}
