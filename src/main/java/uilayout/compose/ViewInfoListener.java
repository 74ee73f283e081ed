/*
 * Opens the info page for the selected item in mode 1, which shows the high rate.
 */
package uilayout.compose;

import android.view.View;

final class ViewInfoListener implements View.OnClickListener{
	private ComposePanel owner;

	ViewInfoListener(ComposePanel composeView) {

		this.owner = composeView;
	}
	

	@Override
    public void onClick(View v) {
		owner.openInfo(1);
	}


}
