package uilayout;

import android.view.View;

/**
 * Ok key of the number pad: applies the entered digits through NumberKeyboard.confirmInput.
 */
final class ResetClickListener implements View.OnClickListener {
	private NumberKeyboard holder = null;

	ResetClickListener(NumberKeyboard holder) {
		this.holder = holder;
	}

	public final void onClick(View v) {
		NumberKeyboard.confirmInput(holder);
	}
}
