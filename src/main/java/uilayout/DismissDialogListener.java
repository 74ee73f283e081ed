/*
 * Click handler that dismisses the Dialog handed to its constructor; it also stores an
 * ExchangeScreen reference.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private ExchangeScreen artificePage;
	private Dialog dialog;

	DismissDialogListener(ExchangeScreen artificePage, Dialog mDialog) {
		this.artificePage = artificePage;
		dialog = mDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
