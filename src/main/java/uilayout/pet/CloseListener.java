/*
 * Closes the game's currently open panel through the shared activity whenever its view is clicked.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class CloseListener implements View.OnClickListener {

	private PetFosterScreen owner;

	CloseListener(PetFosterScreen petNurse) {
		owner = petNurse;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.activity.closePanel();
	}
}
