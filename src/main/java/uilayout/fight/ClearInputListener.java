package uilayout.fight;

import android.view.View;
import android.widget.EditText;

import uilayout.NumberKeyboard;

/**
 * 清空输入事件
 */
final class ClearInputListener implements View.OnClickListener 
{
	private PveInfoPage owner;
	private EditText inputText;
	
	// 通用构造
	ClearInputListener(PveInfoPage owner, EditText inputText)
	{
		this.owner = owner;
		this.inputText = inputText;
	}
	
	@Override
	public void onClick(View v)
	{
		inputText.setText("");
		// After the field is emptied, the keyboard reopens limited to as many digits as the
		// owner's floorLimit, the largest count, has.
		NumberKeyboard.showKeyboardWithLength(inputText, String.valueOf(owner.floorLimit).length());
	}
}
