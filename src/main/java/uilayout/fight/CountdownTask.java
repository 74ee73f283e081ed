/*
 * Polls the time elapsed since the owner's start every 400 ms while firstRun is set, reporting
 * state each pass. Once the limit passes and the page is still running, it prepares the fight,
 * sends the fight flag, marks the page confirmed, dismisses the dialog and uses up one repeat.
 */
package uilayout.fight;

import app.battle.BattleScene;
import com.lanmera.GameScreen;

final class CountdownTask implements Runnable
{
	private int index;
	
	private PveInfoPage owner;
	
	CountdownTask(PveInfoPage owner, int selectedIndex)
	{
		this.owner = owner;
		this.index = 0;
	}
	
	@Override
	public void run() 
	{
		// index is set to 0 in the constructor, so the first limit is used; 10 seconds gives 10000
		// ms.
		int seconds = PveInfoPage.timeLimits[index];
		int ms = 1000 * seconds;
		while (owner.elapsedMillis <= ms)
		{
			if (owner.firstRun)
			{
				long now = System.currentTimeMillis();
				owner.elapsedMillis = (int)(now - owner.startTime);
				owner.sendState(index);
				if (owner.elapsedMillis < ms)
				{
					try 
					{
						Thread.sleep(400);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
				else
					break;
			}
		}
		
		// If running was cleared, the countdown ends with no fight sent.
		if (owner.running)
		{
			owner.prepareFight();
			GameScreen.worldScene.sendFightFlag(BattleScene.currentSeedName(), (byte)0);
			PveInfoPage.setConfirmed(owner, true);
			owner.netTimeConfiger.dismiss();
			owner.repeatCount--;
		}
	}
}
