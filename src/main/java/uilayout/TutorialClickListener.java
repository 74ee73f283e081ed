/*
 * Click handler for a tutorial step on the fight screen. It sends tutorial step 26 with value 2,
 * then reports the clicked view to TutorialManager.onFocusClicked.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

import tutorial.TutorialManager;

final class TutorialClickListener implements View.OnClickListener {
	TutorialClickListener(ContinuousFightScreen _fightScreen) {
		fightScreen = _fightScreen;
	}

	public final void onClick(View view) {
		GameScreen.instance.worldScene.sendTutorialStep(26, 2);
		TutorialManager.getInstance().onFocusClicked(view);
	}

	private ContinuousFightScreen fightScreen = null;
}
