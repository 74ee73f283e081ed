/*
 * Button handler that dismisses the Dialog given at construction; a click does nothing else.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {
	private PetBirthScreen screen;
	private Dialog dialog;

	DialogDismissListener2 (PetBirthScreen screen, Dialog dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
