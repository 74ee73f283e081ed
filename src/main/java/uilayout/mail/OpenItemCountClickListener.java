package uilayout.mail;

import android.view.View;

import com.lanmera.GameScreen;

final class OpenItemCountClickListener implements View.OnClickListener
{
	private MailComposer owner;
	OpenItemCountClickListener(MailComposer instance)
	{
		owner = instance ;
	}
	@Override
	public final void onClick(View v) {
		// The count screen opens unless the composer is in send type 0.
		if(!owner.isSendTypeZero())
		{
			GameScreen.activity.showPage(MailItemCountScreen.getInstance2());
		}
	}
}
