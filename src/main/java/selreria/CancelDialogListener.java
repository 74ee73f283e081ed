/*
 * Click handler that dismisses the dialog it was built with and does nothing else.
 */
package selreria;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	private ItemMenu owner;
	private Dialog dialog;

	CancelDialogListener(ItemMenu owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
