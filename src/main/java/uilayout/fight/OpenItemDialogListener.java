/*
 * Opens the capture share page using the image id of the capture screen's first pet.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

final class OpenItemDialogListener implements View.OnClickListener
{
	private CaptureSuccessScreen owner;
	
	OpenItemDialogListener(CaptureSuccessScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{		
		// 创建并显示捕宠页
		FightCaptureSharePage page = FightCaptureSharePage.getInstance();
		page.setPetImageUrl(owner.pets[0].imageId - 0);
		GameScreen.activity.showPage(page);
	}
}
