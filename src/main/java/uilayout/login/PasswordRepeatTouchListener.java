/*
 * Touch handler for the repeated-password field that raises the soft keyboard when a finger first
 * goes down on it.
 */
package uilayout.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanmera.GameScreen;

final class PasswordRepeatTouchListener implements View.OnTouchListener {
	private RegisterScreen owner;

	PasswordRepeatTouchListener(RegisterScreen screen) {
		this.owner = screen;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == 0) {
			GameScreen.instance.activity.getWindow().setSoftInputMode(16);
			InputMethodManager imm = (InputMethodManager) GameScreen.instance
					.activity.getSystemService("input_method");
			imm.showSoftInput(view, 0);
		}

		// Returning false leaves the touch unconsumed, so the field still receives it and can take
		// focus.
		return false;
	}
}
