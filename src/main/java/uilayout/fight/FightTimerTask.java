/*
 * Background countdown for FightFailView. About once a second it recomputes the owner's elapsedMs
 * from startTimeMs and posts a refresh. It hides the owner once elapsedMs reaches durationMs.
 */
package uilayout.fight;

final class FightTimerTask implements Runnable
{
  private FightFailView owner;
  private int           durationMs;

  FightTimerTask(FightFailView owner, int durationMs)
  {
    this.owner = owner;
    this.durationMs = durationMs;
  }

  @Override
  public final void run()
  {
    while (owner.elapsedMs < durationMs)
    {
      long currentTime = System.currentTimeMillis();
      owner.elapsedMs = currentTime - owner.startTimeMs;
      owner.requestRefresh();
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    owner.hide();
  }
}
