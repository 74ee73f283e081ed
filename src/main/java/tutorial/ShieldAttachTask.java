/*
 * Adds the tutorial shield view to the activity and prepares it; the ready flag limits this to
 * once until ShieldDetachTask clears it.
 */
package tutorial;

import android.view.ViewGroup;

import com.lanmera.GameScreen;

final class ShieldAttachTask implements Runnable {
    private TutorialShieldView view;
    
    ShieldAttachTask(TutorialShieldView view)
    {
        super();
        this.view = view;
    }
    @Override
    public final void run()
    {
        TutorialShieldView.activate(this.view, true);
        if (!this.view.ready)
        {
            if (this.view.layoutParams == null)
            {
                // -1, -1 is MATCH_PARENT for both width and height.
                this.view.layoutParams = new ViewGroup.LayoutParams(-1, -1);
            }
            GameScreen.instance.activity.addView(this.view, this.view.layoutParams);
            this.view.computeTargetRect();
            this.view.ready = true;
            // With no overlay shown the activity is set busy, and pendingFlag records that so the
            // detach task can undo it.
            if (!GameScreen.instance.activity.isOverlayShown())
            {
                this.view.pendingFlag = true;
                GameScreen.instance.activity.setBusy(true);
            }
        }
    }
}
