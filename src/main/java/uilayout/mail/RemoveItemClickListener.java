/*
 * Click handler that removes the composer's item at selectedIndex. It does nothing when that index
 * is negative.
 */
package uilayout.mail;

import android.view.View;

final class RemoveItemClickListener implements View.OnClickListener {
	private MailComposer owner ;
	RemoveItemClickListener(MailComposer instance)
	{
		owner = instance ;
	}
	@Override
	public final void onClick(View v) {
		if(owner.selectedIndex >= 0)
		{
			owner.removeItemAt(owner.selectedIndex);
		}
	}
}
