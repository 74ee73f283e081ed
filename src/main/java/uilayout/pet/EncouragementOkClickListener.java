/*
 * Confirms the encouragement choice: it notifies the tutorial, hides the dialog, then sends the
 * selected index to the world scene.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

final class EncouragementOkClickListener implements View.OnClickListener {
	private EncouragementChoiceLayout layout;

	EncouragementOkClickListener(EncouragementChoiceLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(layout.okButton);
		layout.hide();
		GameScreen.worldScene
				.selectEncouragement(layout.selectedIndex);
	}
}
