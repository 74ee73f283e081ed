/*
 * On the UI thread, replaces the skill list with the given array in its order, then redraws the
 * grid and jumps to its first cell.
 */
package uilayout.handbook;

import app.protocol.MailInfo;

final class UpdateSkillsRunnable implements Runnable
{
	private HandbookPage page;

	private MailInfo[] skills;

	UpdateSkillsRunnable(HandbookPage handbookPage, MailInfo[] mailInfos)
	{
		page = handbookPage;
		skills = mailInfos;
	}

	@Override
	public final void run()
	{
		page.skillList.clear();
		// A null or empty array leaves the list empty.
		if (skills != null && skills.length > 0)
		{
			for (MailInfo skill : skills)
			{
				page.skillList.add(skill);
			}
		}
		page.adapter.notifyDataSetChanged();
		page.gridView.setSelection(0);
	}
}
