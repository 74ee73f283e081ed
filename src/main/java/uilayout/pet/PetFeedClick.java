/*
 * Opens the number keyboard for the screen's numEdit field with an input length of 8 when clicked.
 */
package uilayout.pet;

import android.view.View;

import uilayout.NumberKeyboard;

final class PetFeedClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	PetFeedClick(PetDrillConvertScreen drillConvertScreen) {
		panel = drillConvertScreen;
	}

	@Override
	public void onClick(View v) {
		//弹出数字键盘
		NumberKeyboard.showKeyboardWithLength(panel.numEdit,8);
	}
}
