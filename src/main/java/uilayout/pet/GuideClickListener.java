/*
 * Confirms the chosen encouragement option after telling the tutorial that the panel's OK button
 * was pressed.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class GuideClickListener implements View.OnClickListener {
	private EncouragementChoicePanel owner;

	GuideClickListener(EncouragementChoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A negative selectedIndex means nothing is chosen, so the click is ignored.
		if (owner.selectedIndex >= 0) {
			TutorialManager.getInstance().onFocusClicked(owner.okButton);
			EncouragementChoicePanel.confirmChoice(owner);
		}
	}
}
