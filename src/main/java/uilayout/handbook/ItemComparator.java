/*
 * Orders pet entries by kind, comparing the decimal text of each kind after casting it to int, so
 * kinds 1 to 5 sort in ascending order.
 */
package uilayout.handbook;

import app.protocol.TradeInfo;

import java.util.Comparator;

final class ItemComparator implements Comparator
{
	private HandbookPage page;

	ItemComparator(HandbookPage handbookPage)
	{
		page = handbookPage;
	}

	@Override
	public final int compare(final Object object1, final Object object2)
	{
		final TradeInfo trade1 = (TradeInfo) object1;
		final TradeInfo trade2 = (TradeInfo) object2;

		return ("" + (int) trade1.kind).compareTo("" + (int) trade2.kind);
	}
}
