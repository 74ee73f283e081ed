/*
 * Opens one mail from the list in the detail screen, sets its mode to 1, sends its memo to the
 * controller and asks the list's owner to refresh.
 */
package uilayout.mail;

import android.view.View;

import app.protocol.GroupInfo;

import com.lanmera.GameScreen;

final class MailAttachClickListener implements View.OnClickListener {

	private int index;
	
	private MailListAdapter owner;

	MailAttachClickListener(MailListAdapter dialog, int index) {
		this.owner = dialog;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		
		//整封邮件
		GroupInfo mail = owner.owner.getMail(index);
		
		//邮件详细界面
		MailDetailScreen mailDetailScreen = MailDetailScreen.getInstance();
		mailDetailScreen.setMail(mail);
		GameScreen.instance.activity.showPage(mailDetailScreen);

		// The mode change and memo send happen after the detail page is shown, and the refresh
		// request comes last.
		mail.mode = 1;
		GameScreen.instance.controller.sendMailMemo(mail.memo);
		owner.owner.postRefresh();
	}
}
