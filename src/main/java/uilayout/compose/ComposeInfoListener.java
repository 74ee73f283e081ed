/*
 * Reports the click to the tutorial manager, then opens the info page in mode 0, which shows the
 * normal rate.
 */
package uilayout.compose;

import android.view.View;

import tutorial.TutorialManager;

final class ComposeInfoListener implements View.OnClickListener{
	private ComposePanel owner;

	ComposeInfoListener(ComposePanel composeView) {

		this.owner = composeView;
	}
	

	@Override
    public void onClick(View v) {
        // notify tutorial caller.
        TutorialManager.getInstance().onFocusClicked(v);
        owner.openInfo(0);
	}
	

}
