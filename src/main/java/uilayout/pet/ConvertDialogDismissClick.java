/*
 * Closes the given dialog on click and does nothing else; the screen passed in is stored but not
 * used by this handler.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

// 取消对话框显示
final class ConvertDialogDismissClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	private Dialog dialog;

	ConvertDialogDismissClick(PetDrillConvertScreen drillConvertScreen,
			Dialog dialog) {
		panel = drillConvertScreen;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
