/*
 * Opens the composer as a reply to the shown mail, using its mapName as the receiver and its mapId
 * as the send type.
 */
package uilayout.mail;

import android.view.View;

import com.lanmera.GameScreen;

final class MailDetailSendClickListener implements View.OnClickListener {

	private MailDetailScreen screen;

	MailDetailSendClickListener(MailDetailScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		// Without a mail, the click does nothing.
		if (screen.mail != null) {
			int receiverId = screen.mail.mapId;
			String receiverName = screen.mail.mapName;
			MailComposer composer = MailComposer.getInstance();
			composer.setReceiverName(receiverName);
			composer.setSendType(receiverId);
			GameScreen.instance.activity.showPage(composer);
		}
	}
}
