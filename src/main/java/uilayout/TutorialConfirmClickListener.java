/*
 * Tutorial version of a ToolsPanel button. With at least one card it performs the panel's card
 * action and then reports the view to TutorialManager. With no cards, neither happens.
 */
package uilayout;

import android.view.View;

import tutorial.TutorialManager;

final class TutorialConfirmClickListener implements View.OnClickListener {
	TutorialConfirmClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View view) {
		if(owner.cards.length!=0){
			owner.performCardAction();
		TutorialManager.getInstance().onFocusClicked(view);
		}
	}

	private ToolsPanel owner = null;
}
