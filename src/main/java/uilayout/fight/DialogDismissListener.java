/*
 * On dialog dismissal, sets the PVE page's elapsedMillis to 100000, whatever it held before;
 * nothing else changes.
 */
package uilayout.fight;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private PveInfoPage fight;

	DialogDismissListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		fight.elapsedMillis = 100000;
	}
}
