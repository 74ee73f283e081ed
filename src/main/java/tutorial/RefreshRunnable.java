/*
 * Hides the monster in MonsterFightLayer; advanceStep posts it to the UI thread for step 25.
 */
package tutorial;

import uilayout.fight.MonsterFightLayer;

final class RefreshRunnable implements Runnable
{
    private TutorialManager manager;
    
    RefreshRunnable(final TutorialManager m)
    {
        super();
        this.manager = m;
    }
    @Override
    public final void run()
    {
        MonsterFightLayer.getInstance().hideMonster();
    }
}
