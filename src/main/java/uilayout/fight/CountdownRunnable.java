package uilayout.fight;

final class CountdownRunnable implements Runnable
{
	private int index;
	
	private CardResetPage owner;
	
	CountdownRunnable(CardResetPage owner, int selectedIndex)
	{
		this.owner = owner;
		this.index = selectedIndex;
	}
	
	@Override
	public void run() 
	{
		// index must be a valid position in timeLimits.
		int seconds =  CardResetPage.timeLimits[index];
		int ms = 1000 * seconds;
		// Samples elapsed time every 500 ms and refreshes on each pass; the phase is skipped once
		// the limit is reached, e.g. 10 s gives 10000 ms.
		while (owner.elapsedMillis < ms)
		{
			long now = System.currentTimeMillis();
			owner.elapsedMillis = (int)(now - owner.startTime);
			owner.sendRefresh();
			
			if (owner.elapsedMillis < ms)
			{
				try 
				{
					Thread.sleep(500);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			else
				break;
		}
		
		CardResetPage.skipPhase(owner);
	}
}
