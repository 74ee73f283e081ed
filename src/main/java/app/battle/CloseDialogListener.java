/*
 * Click listener that dismisses the dialog it was built with; the stored scene is not used by
 * onClick.
 */
package app.battle;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	private BattleScene activity;
	private Dialog dialog;

	CloseDialogListener(BattleScene scene, Dialog dialog) {
		this.activity = scene;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
