/*
 * Asks the shield view to redraw every 200 ms through postInvalidate, which works from any thread,
 * until view.running is cleared; an interrupt only skips to the next check.
 */
package tutorial;

final class ShieldRedrawLoop implements Runnable {
    private TutorialShieldView view;
    
    ShieldRedrawLoop(TutorialShieldView view)
    {
        super();
        this.view = view;
    }
    @Override
    public final void run()
    {
        while (this.view.running)
        {
            try
            {
                Thread.sleep(200L);
                this.view.postInvalidate();
            }
            catch (InterruptedException ex)
            {
                continue;
            }
        }
    }
}
