package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * Deletes, through the controller, the word whose id was fixed when this listener was built.
 */
final class PetSelectClickListener implements View.OnClickListener {
	private LeaveWordAdapter owner;
	private int index;

	PetSelectClickListener(LeaveWordAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.controller.deleteWord(index);
	}
}
