/*
 * Confirmation button for a birth screen dialog: it dismisses the dialog, clears the screen's
 * extra names and sends operation 1.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class PetConfirmClickListener implements View.OnClickListener {
	private PetBirthScreen owner;
	private Dialog dialog;
	private int mode;

	PetConfirmClickListener(PetBirthScreen owner, Dialog dialog, int mode) {
		this.owner = owner;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Mode 0 posts the screen's own refresh before sending; mode 1 refreshes the activity view
		// after sending; any other mode only dismisses.
		if (mode == 0) {
			owner.extraNames = null;
			owner.requestRefresh();
			GameScreen.controller.sendOperation((byte) 1);
		} else if (mode == 1) {
			owner.extraNames = null;
			GameScreen.controller.sendOperation((byte) 1);
			GameScreen.activity.refreshView();
		}
	}
}
