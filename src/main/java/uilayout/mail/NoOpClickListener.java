/*
 * Click handler whose onClick does nothing, so a click on its view has no effect.
 */
package uilayout.mail;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	private MailScreen owner;
	NoOpClickListener(MailScreen instance) {
		owner = instance;
	}

	@Override
	public final void onClick(View v) {
	}

}
