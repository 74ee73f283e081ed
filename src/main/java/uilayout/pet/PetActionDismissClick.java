/*
 * Dismisses the dialog on click; the PetInfoPage reference is stored but not read, so cancelling
 * changes no page state.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

// 取消操作
final class PetActionDismissClick implements View.OnClickListener {

	private PetInfoPage host;
	private Dialog dialog;
	
	PetActionDismissClick(PetInfoPage petInfoPage, Dialog dialog) {
		host = petInfoPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
