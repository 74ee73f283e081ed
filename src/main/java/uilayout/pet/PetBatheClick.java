/*
 * Looks up the items for the bathe action, stores them on the host as continuousPets, then either
 * toasts a shortage message when none are found or opens the selection list.
 */
package uilayout.pet;

import android.view.View;

import com.xgame91.R;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

// 精灵洗澡
final class PetBatheClick implements View.OnClickListener {

	private PetInfoPage host;
	PetBatheClick(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}
	
	@Override
	public void onClick(View arg0) {
		// The tutorial is told about the click before anything else runs.
		TutorialManager.getInstance().onFocusClicked(arg0);
		host.continuousPets = GameScreen.worldScene.queryItems(1,
				1050624);

		if (host.continuousPets.length == 0) {
			GameScreen.instance.showToast(
					(String) GameScreen.activity.getResources().getText(R.string.pet_bathe_deficiency));
		} else {
			host.showContinuousFightSelect();
		}
	}
}
