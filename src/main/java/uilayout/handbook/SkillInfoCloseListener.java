/*
 * Click handler on the skill info page's exit button that hides that page.
 */
package uilayout.handbook;

import android.view.View;

final class SkillInfoCloseListener implements View.OnClickListener
{
	private SkillInfoPage page;

	SkillInfoCloseListener(final SkillInfoPage parent)
	{
		page = parent;
	}

	@Override
	public final void onClick(final View v)
	{
		page.hide();
	}
}
