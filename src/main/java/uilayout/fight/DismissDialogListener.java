/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框事件
 */
final class DismissDialogListener implements View.OnClickListener
{
	private PveInfoPage owner;
	/** 需要关闭的对话框 */
	private Dialog dialog;
		
	// 通用构造
	DismissDialogListener(PveInfoPage owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
