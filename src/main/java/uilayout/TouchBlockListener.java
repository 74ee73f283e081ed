/*
 * Touch listener that returns whether the tutorial is active, so touches are consumed while it
 * runs and passed on otherwise.
 */
package uilayout;

import android.view.MotionEvent;
import android.view.View;

import tutorial.TutorialManager;

final class TouchBlockListener implements View.OnTouchListener {
    private ToolsPanel owner;

    TouchBlockListener(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return TutorialManager.getInstance().isActive();
    }
}
