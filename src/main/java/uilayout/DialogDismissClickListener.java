/*
 * Click handler that dismisses the platform Dialog given at construction, as TipsDialog.showTips
 * uses for its ok button.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private Dialog dialog = null;

	DialogDismissClickListener(Dialog _dialog) {
		dialog = _dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
