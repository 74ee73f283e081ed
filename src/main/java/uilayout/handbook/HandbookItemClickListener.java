/*
 * Handles taps on handbook grid cells: it records the tapped position, posts a grid refresh to the
 * UI thread, then acts by page state. In pet state it looks up the pet's id and reports it to the
 * game controller; in skill state it loads the skill into the shared skill info page and shows it.
 * The tap is always passed on to the tutorial manager.
 */
package uilayout.handbook;

import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;

import app.protocol.MailInfo;
import app.protocol.TradeInfo;
import tutorial.TutorialManager;

final class HandbookItemClickListener implements AdapterView.OnItemClickListener
{
	private HandbookPage page;

	HandbookItemClickListener(HandbookPage handbookPage)
	{
		page = handbookPage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		page.selectedPosition = position;
		
		GameScreen.activity.runOnUiThread(new NotifyAdapterRunnable(page));

		int state = page.state;
		switch (state)
		{
			case 0: // 宠物
			{
				// 取得所选项目的编号，没有则为 -1
				switch (page.state)
				{
					case 0:
					{
						final int selected = page.selectedPosition;
						// Out-of-range positions yield -1, and the controller is then not called.
						final TradeInfo pet = selected < 0 || selected >= page.petList.size() ? null
								: (TradeInfo) page.petList.get(selected);
						state = pet == null ? -1 : pet.id;
					}
						break;
					case 1:
					{
						final int selected = page.selectedPosition;
						final MailInfo mail = selected < 0 || selected>= page.skillList.size() ? null
								: (MailInfo) page.skillList.get(selected);
						state = mail == null ? -1 : mail.kind;
					}
						break;
					default:
					{
						state = -1;
					}
						break;
				}

				if (state != -1)
				{
					GameScreen.controller.selectEntry(page.state, state);
				}
			}
				break;
			case 1: // 技能
			{
				// false selects skill mode rather than card mode; setInfo must run before the page
				// is shown, because onShown reads the stored entry.
				SkillInfoPage.setInfo((MailInfo) page.skillList.get(position), false);
				SkillInfoPage dialog = SkillInfoPage.getInstance();
				GameScreen.activity.runOnUiThread(new ShowSkillInfoRunnable(page, dialog));
			}
				break;
			default:
				break;
		}

		TutorialManager.getInstance().onFocusClicked(view);
	}
}
