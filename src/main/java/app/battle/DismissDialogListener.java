/*
 * Click listener that closes the dialog passed to its constructor; the scene reference it keeps is
 * not read in onClick.
 */
package app.battle;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private BattleScene activity;
	private Dialog dialog;

	DismissDialogListener(BattleScene scene, Dialog dialog) {
		this.activity = scene;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
