/*
 * Asks for a second confirmation before dropping. The dialog gets a DropConfirmCallback, whose a()
 * sends the drop request and hides the capture screen.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class DropConfirmClickListener implements View.OnClickListener
{
	private CaptureSuccessScreen owner;
	
	DropConfirmClickListener(CaptureSuccessScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		GameScreen.activity.showConfirmDialog(
				new DropConfirmCallback(owner), 
				R.string.second_confirm_drop);
	}
}
