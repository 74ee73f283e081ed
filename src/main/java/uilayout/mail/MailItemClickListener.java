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
		// Records the tapped row and refreshes the adapter, which moves the highlight to it; its
		// view is marked selected at once.
		owner.selectedPos = position ;
		v.setSelected(true);
		owner.postRefresh();
	}
}
