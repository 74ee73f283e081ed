package uilayout;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards clicks to the builder's negative listener, passing BUTTON_NEGATIVE as the button code.
 */
final class NegativeButtonListener implements View.OnClickListener {
	
	private DialogBuilder owner;
	private StyledDialog dialog;
	
	NegativeButtonListener(DialogBuilder builder, StyledDialog dialog) {
		this.owner = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
