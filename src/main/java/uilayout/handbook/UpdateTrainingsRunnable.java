/*
 * On the UI thread, replaces the pet list with the given entries, sorts them by kind with
 * ItemComparator, then redraws the grid and jumps to its first cell.
 */
package uilayout.handbook;

import app.protocol.TradeInfo;

import java.util.Collections;

final class UpdateTrainingsRunnable implements Runnable
{
	private HandbookPage page;

	private TradeInfo[] trainings;

	UpdateTrainingsRunnable(HandbookPage handbookPage, TradeInfo[] tradeInfos)
	{
		page = handbookPage;
		trainings = tradeInfos;
	}

	@Override
	public final void run()
	{
		page.petList.clear();
		// Null or empty input only clears the list, and sorting is skipped.
		if (trainings != null && trainings.length > 0)
		{
			for (TradeInfo training : trainings)
			{
				page.petList.add(training);
			}
			Collections.sort(page.petList, new ItemComparator(page));
		}
		page.adapter.notifyDataSetChanged();
		page.gridView.setSelection(0);
	}
}
