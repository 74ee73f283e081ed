/*
 * Checks the typed text with PetPage.isMailAddress. If the check fails, it shows an error toast
 * and leaves the dialog open so the text can be corrected. Otherwise it sends the text through the
 * controller and dismisses the dialog.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class MailSendClickListener implements View.OnClickListener {
	private PetPage owner;
	private EditText input;
	private Dialog dialog;
	MailSendClickListener(PetPage owner, EditText input, Dialog dialog) {
		this.owner = owner;
		this.input = input;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		if (!owner.isMailAddress(input.getText().toString())) {
			GameScreen.instance.showToast(PetPage.loadText(R.string.mail_error_text));
		}
		else {
			GameScreen.instance.controller.sendMail(input.getText().toString());
			dialog.dismiss();
		}
	}
}
