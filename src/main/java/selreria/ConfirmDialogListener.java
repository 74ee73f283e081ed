/*
 * On click, asks the game controller to start a fight for the owner's pet id, then dismisses the
 * dialog it was built with.
 */
package selreria;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class ConfirmDialogListener implements View.OnClickListener {
	private ItemMenu owner;
	private Dialog dialog;

	ConfirmDialogListener(ItemMenu owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameScreen.instance.controller.requestFight(0, "",
				owner.pet.id, 0);

		dialog.dismiss();
	}
}
