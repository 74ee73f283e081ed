/*
 * Hides the help screen when its exit button is clicked.
 */
package uilayout.help;

import android.view.View;

final class HelpExitClickListener implements View.OnClickListener {

	private HelpScreen screen;

	HelpExitClickListener(HelpScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.hide();
	}
}
