/*
 * Merges updated mails into the inbox's current list. Each incoming mail replaces the first listed
 * mail that has an equal, non-null memo, and incoming mails with no match are dropped. The adapter
 * is notified afterwards.
 */
package uilayout.mail;

import app.protocol.GroupInfo;

final class MailUpdateRunnable implements Runnable {
	private MailInboxScreen owner ;
	private GroupInfo[] mails ;
	MailUpdateRunnable(MailInboxScreen screen,GroupInfo[] remails)
	{
		owner = screen ;
		mails = remails ;
	}
	@Override
	public final void run() {
		int len = mails.length ;
		for(int i = 0 ; i< len ;i++)
		{
			GroupInfo gi = mails[i];
			String memo = gi.memo ;
			
			int siz = owner.mails.size() ;
			for(int j = 0 ; j< siz ;j++)
			{
				String ogm = ((GroupInfo)owner.mails.get(j)).memo ;
				if(ogm!=null && ogm.equals(memo))
				{
					owner.mails.set(j, gi) ;
					break ;
				}
			}
		}
		owner.adapter.notifyDataSetChanged() ;
	}
}
