/*
 * Click handler bound to one card position. A click tells the mail screen to select that stored
 * index.
 */
package uilayout.mail;

import android.view.View;

final class SelectCardClickListener implements View.OnClickListener
{
	private MailScreen owner ;
	private int index ;
	SelectCardClickListener(MailScreen instance, int i)
	{
		owner = instance ;
		index = i ;
	}
	@Override
	public final void onClick(View v) {
		owner.selectCard(index) ;
	}
}
