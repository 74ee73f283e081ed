/*
 * Send-button handler: reads the input, shows a notice if it is empty, otherwise passes it to
 * controller.sendWord.
 */
package uilayout.board;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class SendClickListener implements View.OnClickListener {
	private SendMessageBoard owner;
	
	SendClickListener(SendMessageBoard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String message = this.owner.inputText.getText().toString();
		// Cleared before the empty check, so the field is emptied even when nothing is sent.
		this.owner.inputText.setText("");
		
		if (message == null || message.length() == 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_no_msg);
			return;
		}

		GameScreen.instance.controller.sendWord(message);
	}
}
