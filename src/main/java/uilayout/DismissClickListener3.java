/*
 * Click handler that dismisses the NumberKeyboard's dialog, and does nothing when that dialog
 * field is null.
 */
package uilayout;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
	private NumberKeyboard holder;

	DismissClickListener3(NumberKeyboard _holder) {
		holder = _holder;
	}

	public final void onClick(View v) {
		if (holder.dialog != null) {
			holder.dialog.dismiss();
		}
	}
}
