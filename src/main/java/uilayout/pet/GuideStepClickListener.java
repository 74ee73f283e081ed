/*
 * Click listener bound to one list position: it reports the list layout to the tutorial, then
 * selects that position in the panel.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class GuideStepClickListener implements View.OnClickListener {
	private EncouragementChoicePanel owner;
	private int index;

	GuideStepClickListener(EncouragementChoicePanel owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(owner.listLayout);
		EncouragementChoicePanel.selectItem(owner, index);
	}
}
