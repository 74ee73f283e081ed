/*
 * Opens the page matching the info view's defaultFlag without picking a pet: mode 0 uses
 * showScreen for the birth screen, 1 and 2 use showPage for the pet panel and fuse screen, and
 * other values do nothing.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class TabOpenClickListener implements View.OnClickListener {
	private PetInfoView owner;

	TabOpenClickListener(PetInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (PetInfoView.defaultFlag == 0) {
			GameScreen.activity.showScreen(PetBirthScreen
					.getInstance());
		} else if (PetInfoView.defaultFlag == 1) {
			GameScreen.activity.showPage(PetPanel
					.getInstance());
		} else if (PetInfoView.defaultFlag == 2) {
			GameScreen.activity.showPage(PetFuseScreen
					.getInstance());
		}
	}
}
