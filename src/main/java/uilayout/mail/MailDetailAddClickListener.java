/*
 * Sets the shared sendEnabled flag, then asks the controller to act on the shown mail's memo with
 * action 0.
 */
package uilayout.mail;

import android.view.View;

import com.lanmera.GameScreen;

final class MailDetailAddClickListener implements View.OnClickListener {

	private MailDetailScreen screen;

	MailDetailAddClickListener(MailDetailScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		MailDetailScreen.sendEnabled = true;
		GameScreen.instance.controller.sendMailAction(screen.mail.memo,
				(byte) 0);
	}
}
