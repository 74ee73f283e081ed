/*
 * Posted to the UI thread so the handbook grid redraws its cells from the adapter.
 */
package uilayout.handbook;

final class NotifyAdapterRunnable implements Runnable
{
	private HandbookPage page;

	NotifyAdapterRunnable(HandbookPage handbookPage)
	{
		page = handbookPage;
	}

	@Override
	public final void run()
	{
		page.adapter.notifyDataSetChanged();
	}
}
