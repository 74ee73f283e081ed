/*
 * Click listener holding one dialog and closing it on any click of its view; the owning panel
 * plays no part.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private PetPanel owner;
	private Dialog dialog;

	DialogDismissClickListener(PetPanel owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
