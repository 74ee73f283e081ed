/*
 * Holds the child views of one inflated mail row, so the adapter can rebind a recycled row without
 * looking them up again.
 */
package uilayout.mail;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class MailItemHolder {
	private MailListAdapter adapter;
	MailItemHolder(MailListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView icon;
	public TextView sender, time, items, title;
	public CheckBox checkBox;
	public ImageButton button;
}
