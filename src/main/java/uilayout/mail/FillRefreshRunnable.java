/*
 * Runnable that fills a mail screen's fields and then refreshes its cards, in that order.
 */
package uilayout.mail;

final class FillRefreshRunnable implements Runnable
{
	private MailScreen owner ;
	FillRefreshRunnable(MailScreen instance)
	{
		owner = instance ;
	}
	@Override
	public final void run() {
		owner.fillFields() ;
		owner.refreshCards() ;
	}
}
