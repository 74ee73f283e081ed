/*
 * Dispatches the inbox buttons by view id. They delete the checked mails, clear all mails, request
 * the mail list again from the controller, or hide the screen.
 */
package uilayout.mail;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class MailButtonClickListener implements View.OnClickListener
{
	private MailInboxScreen owner ;
	MailButtonClickListener(MailInboxScreen screen)
	{
		owner = screen ;
	}
	@Override
	public final void onClick(View v) {
		// An id not listed here falls through and does nothing.
		switch (v.getId()) {
		case R.id.mail_btn_1://删除邮件
			owner.confirmDelete(false);
			break ;
		case R.id.mail_btn_2://清空邮箱
			owner.confirmDelete(true);
			break ;
		case R.id.mail_btn_3:
			GameScreen.controller.requestMailList();
			break ;
		case R.id.mail_btn_exit://退出
			owner.hide() ;
			break ;
		}
	}
}
