/*
 * Touch handler that returns true for every event, so touches are consumed here and go no further.
 */
package uilayout.worldmap;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    private RoleChooseView host;

    ConsumeTouchListener(RoleChooseView host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
