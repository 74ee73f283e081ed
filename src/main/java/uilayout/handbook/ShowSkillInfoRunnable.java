/*
 * Runs on the UI thread to show the skill info page through showFirst, after setInfo has given it
 * an entry.
 */
package uilayout.handbook;

final class ShowSkillInfoRunnable implements Runnable
{
	private SkillInfoPage skillInfo;

	private HandbookPage page;

	ShowSkillInfoRunnable(HandbookPage handbookPage, SkillInfoPage skillInfoPage)
	{
		page = handbookPage;
		skillInfo = skillInfoPage;
	}

	@Override
	public final void run()
	{
		skillInfo.showFirst();
	}
}
