/*
 * Confirm callback for dropping a captured pet: a() sends a drop request for the first pet's id
 * and hides the screen, and b() does nothing.
 */
package uilayout.fight;

import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a_2;

final class DropConfirmCallback implements a_2
{
	private CaptureSuccessScreen owner;
	
	DropConfirmCallback(CaptureSuccessScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void a()
	{
		// 发送丢弃命令		
		GameScreen.worldScene.sendDropRequest((int)owner.pets[0].id);
		owner.hide();
	}

	@Override
	public void b() {}
}
