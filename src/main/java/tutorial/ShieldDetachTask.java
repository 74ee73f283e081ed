/*
 * Undoes ShieldAttachTask when the shield view is attached: removes it, resets a MoveSprite
 * target, clears the target and marks the view not ready.
 */
package tutorial;

import app.slide.MoveSprite;

import com.lanmera.GameScreen;

final class ShieldDetachTask implements Runnable {
    private TutorialShieldView view;
    
    ShieldDetachTask(TutorialShieldView view)
    {
        super();
        this.view = view;
    }
    @Override
    public final void run()
    {
        if (this.view.ready)
        {
            GameScreen.instance.activity.removeView(this.view);
            if(view.target instanceof MoveSprite){
                ((MoveSprite)view.target).reset();
            }
            TutorialShieldView.clearTarget(this.view);
            this.view.ready = false;
            // Busy is released only if the attach task set it, as recorded in pendingFlag.
            if (this.view.pendingFlag)
            {
                this.view.pendingFlag = false;
                GameScreen.instance.activity.setBusy(false);
            }
        }
    }
}
