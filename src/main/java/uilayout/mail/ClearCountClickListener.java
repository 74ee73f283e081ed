/*
 * Click handler that closes the item-count screen first and then empties its count field.
 */
package uilayout.mail;

import android.view.View;

final class ClearCountClickListener implements View.OnClickListener {
	private MailItemCountScreen owner;
	ClearCountClickListener(MailItemCountScreen instance){
		owner = instance;
	}

	@Override
	public final void onClick(View v) {
		owner.close();
		owner.sendItemsNum.setText("");
	}

}
