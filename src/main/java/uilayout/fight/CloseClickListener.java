/*
 * Closes the capture success screen by calling its hide method whenever clicked.
 */
package uilayout.fight;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	private CaptureSuccessScreen owner;
	
	CloseClickListener(CaptureSuccessScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.hide();
	}     
}
