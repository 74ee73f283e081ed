/*
 * On each click, removes the last digit of the owning NumberKeyboard through the static
 * deleteLastDigit.
 */
package uilayout;

import android.view.View;

final class PanelButtonClickListener implements android.view.View.OnClickListener {
	private NumberKeyboard owner;
	PanelButtonClickListener(NumberKeyboard owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		NumberKeyboard.deleteLastDigit(owner);
	}
}
