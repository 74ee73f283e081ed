/*
 * Click handler for the TipsDialog ok button, wired in onShown, that hides the dialog page.
 */
package uilayout;

import android.view.View;

final class TipsOkClickListener implements View.OnClickListener {
	
	private TipsDialog tipsDialog;
	TipsOkClickListener(TipsDialog dialog) {
		this.tipsDialog=dialog;
	}

	public final void onClick(View v) {
		tipsDialog.hide();
	}
}
