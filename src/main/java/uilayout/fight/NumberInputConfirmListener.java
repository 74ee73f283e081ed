/*
 * Checks the number of repeats typed into the dialog. A value below 1 or above 30 shows a toast
 * and keeps the dialog open. A value from 1 to 30 is stored on the page, which then shows the
 * prepare dialog, sets firstRun and running, starts the clock at index 0 and closes the input
 * dialog.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

/**
 * 数字输入确定事件
 */
final class NumberInputConfirmListener implements View.OnClickListener
{
	private PveInfoPage owner;
	private EditText inputText;
	private Dialog dialog;
	
	// 通用构造
	NumberInputConfirmListener(PveInfoPage owner, EditText inputText, Dialog dialog)
	{
		this.owner = owner;
		this.inputText = inputText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		int repeatCount = MainActivity.readIntText(inputText);
		if (repeatCount <= 0)
		{
			GameScreen.instance.showToast(PveInfoPage.getStringById(R.string.pve_info_no_num));
		}
		else if (repeatCount > 30)
		{
			GameScreen.instance.showToast(PveInfoPage.getStringById(R.string.pve_info_max_num));
		}
		else if (repeatCount == 0)
		{
			dialog.dismiss();
		}
		else
		{
			owner.repeatCount = repeatCount;
			owner.showPrepareDialog();
			owner.firstRun = true;
			owner.running = true;
			owner.startTimeClock(0);
			dialog.dismiss();
		}
	}	
}
