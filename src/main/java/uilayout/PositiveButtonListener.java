/*
 * Forwards a click to the builder's positiveListener with the dialog and BUTTON_POSITIVE. The
 * field is read at click time, so a later reassignment takes effect.
 */
package uilayout;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	
	private DialogBuilder owner;
	private StyledDialog dialog;
	
	PositiveButtonListener(DialogBuilder builder, StyledDialog dialog) {
		this.owner = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
