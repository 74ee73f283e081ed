package uilayout.mail;

import android.view.View;
import android.widget.AdapterView;

final class MailItemClickListener implements AdapterView.OnItemClickListener
{
	private MailInboxScreen owner ;
	MailItemClickListener(MailInboxScreen instance)
	{
		owner = instance ;
	}
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Records the tapped row for the adapter's highlight and marks its view selected at once.
		owner.selectedPos = position ;
		v.setSelected(true);
	}
}
