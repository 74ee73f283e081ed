/*
 * On each click, passes its fixed index to NumberKeyboard.appendDigit for the owning keyboard, so
 * each listener instance serves one key.
 */
package uilayout;

import android.view.View;

final class IndexedClickListener implements android.view.View.OnClickListener {
	private NumberKeyboard owner;
	private int index;
	IndexedClickListener(NumberKeyboard owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	public void onClick(View v) {
		NumberKeyboard.appendDigit(owner, index);
	}
}
