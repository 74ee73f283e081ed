/*
 * Dismisses the dialog it was built with when clicked, whichever view fired the click.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
	private PetPage owner;
	private Dialog dialog;
	CloseDialogClickListener(PetPage owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
