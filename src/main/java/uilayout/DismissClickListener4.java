/*
 * Click handler that dismisses the Dialog given at construction; HeroHallPage attaches it to the
 * challenge dialog's exit button.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框
 * 
 */
final class DismissClickListener4 implements View.OnClickListener {
	private HeroHallPage heroHallPage;
	private Dialog dialog;

	DismissClickListener4(HeroHallPage heroHallPage, Dialog dialog) {
		this.heroHallPage = heroHallPage;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
	}
}
