/*
 * Click handler that asks the mail composer to send its mail. The clicked view is ignored.
 */
package uilayout.mail;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	private MailComposer owner ;
	SendClickListener(MailComposer instance)
	{
		owner = instance ;
	}
	@Override
	public final void onClick(View v) {
		owner.sendMail() ;
	}
}
