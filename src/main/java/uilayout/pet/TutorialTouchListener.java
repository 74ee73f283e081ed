/*
 * onTouch returns TutorialManager.isActive(). Returning true consumes the touch, so the view skips
 * its own touch handling while the tutorial is active.
 */
package uilayout.pet;

import android.view.MotionEvent;
import android.view.View;

import tutorial.TutorialManager;

final class TutorialTouchListener implements View.OnTouchListener {
    private PetConfigLayout owner;

    TutorialTouchListener(PetConfigLayout owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return TutorialManager.getInstance().isActive();
    }
}
