/*
 * Stores a checkbox's state for one list position in the checked map of the adapter's owner, keyed
 * by that position.
 */
package uilayout.mail;

import android.widget.CompoundButton;

final class MoneyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private MailListAdapter owner;

	private int index;

	MoneyCheckChangeListener(MailListAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		owner.owner.checked.put(index, isChecked);
	}
}
