/*
 * Click handler that closes its mail screen. The clicked view itself is ignored.
 */
package uilayout.mail;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	private MailScreen owner;
	CloseClickListener(MailScreen instance)
	{
		owner = instance;
	}
	
	@Override
	public final void onClick(View v)
	{
		owner.close() ;
	}
	
}
