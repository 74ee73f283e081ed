/*
 * Handles the continue button: it moves the card reset page into phase 1, then sends a skip.
 */
package uilayout.fight;

import android.view.View;

/**
 * 继续按钮事件
 *
 */
final class ActionClickListener implements View.OnClickListener
{
	private CardResetPage owner;
	ActionClickListener(CardResetPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.startPhase(1);
		CardResetPage.sendSkip();
	}
}
