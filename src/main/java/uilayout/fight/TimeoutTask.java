/*
 * On a background thread, checks every second how long it has waited since startTime and stores
 * the milliseconds in the owner's waitSeconds. It stops after 30000 ms, once flagOne is set, or
 * once the page stops showing. If flagOne is still unset at the end, it shows the timeout.
 */
package uilayout.fight;

import app.battle.BattleScene;
import com.lanmera.GameScreen;

final class TimeoutTask implements Runnable
{
	private long startTime;
	
	private CardResetPage owner;
	
	TimeoutTask(CardResetPage owner, long startTime)
	{
		this.owner = owner;
		this.startTime = startTime;
	}
	
	@Override
	public void run()
	{
		// 最多等待30秒，标记已设置或面板不再活动时提前结束
		while (owner.waitSeconds < 30000)
		{
			// 获得当前时间
			long now = System.currentTimeMillis();
			owner.waitSeconds = (int)(now - startTime);
			
			if (BattleScene.flagOne || !owner.isShowing)
				break;
			else
			{
				try 
				{
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		// This also runs when the page was hidden before the flag was set, so closing early still
		// shows the timeout.
		if (!BattleScene.flagOne)
		{
			GameScreen.instance.showTimeout();
		}
	}
}
