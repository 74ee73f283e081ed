package uilayout;

import android.view.View;

/**
 * Clears the keyboard input through NumberKeyboard.resetInput.
 */
final class ResetClickListener implements View.OnClickListener {
	private NumberKeyboard holder = null;

	ResetClickListener(NumberKeyboard holder) {
		this.holder = holder;
	}

	public final void onClick(View v) {
		NumberKeyboard.resetInput(holder);
	}
}
