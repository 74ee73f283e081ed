/*
 * Opens the mail composer addressed to the receiver name gm, with send type 0.
 */
package uilayout.help;

import android.view.View;

import com.lanmera.GameScreen;

import uilayout.mail.MailComposer;

final class HelpGmMailClickListener implements View.OnClickListener {

	private HelpScreen screen;

	HelpGmMailClickListener(HelpScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		MailComposer composer = MailComposer.getInstance();
		// Fields and attachments are cleared first, so nothing from an earlier draft is carried
		// over.
		composer.clearFields();
		composer.setReceiverName("gm");
		composer.setSendType(0);
		GameScreen.instance.activity.showPage(composer);
	}
}
