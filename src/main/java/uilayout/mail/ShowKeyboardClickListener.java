/*
 * Click handler that shows NumberKeyboard for the item-count screen's sendItemsNum field, which
 * ConfirmItemCountClickListener later reads as the count.
 */
package uilayout.mail;

import android.view.View;

import uilayout.NumberKeyboard;

final class ShowKeyboardClickListener implements android.view.View.OnClickListener {
	private MailItemCountScreen owner;
	ShowKeyboardClickListener(MailItemCountScreen instance){
		owner = instance;
	}

	@Override
	public final void onClick(View v) {
		NumberKeyboard.showKeyboard(owner.sendItemsNum);
	}

}
