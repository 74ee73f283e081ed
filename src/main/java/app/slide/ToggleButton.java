/*
 * Toggle at the panel origin. Its overridden o() ignores taps while a tutorial is active and the
 * shield targets a Rect. Otherwise, after the base behaviour, an extended panel (state 1) starts
 * retracting, while a retracted one (state 3) starts extending and retracts its parent. Other
 * states are left alone, and the tap then goes to the tutorial and hides any mission tip on the
 * container.
 */
package app.slide;

import android.graphics.Rect;

import tutorial.TutorialManager;
import tutorial.TutorialShieldView;

import uilayout.task.MissionTipsView;

final class ToggleButton extends org.obvorio.framework.android.game.a.a.a.a_2 {

    private MenuPanel menu;

    ToggleButton(MenuPanel menu, org.obvorio.framework.android.game.a.a.d_2 sprite, String mask,
            int row, int c, int x, int y) {
        super(sprite, mask, 2, 1, x, y);
        this.menu = menu;
    }

    @Override
    public final void o() {
        if (TutorialManager.getInstance().isActive() &&
            TutorialShieldView.getInstance().getTarget() instanceof Rect) {
            return;
        }
        super.o();
        String lvStr = "";
        lvStr += "*****-------------mBtnsAction: " + menu.state;
        switch (menu.state) {
        case 1:
            menu.open();
            break;
        case 3:
            menu.close();
            if (menu.parent != null) {
                menu.parent.open();
            }
            break;
        }
        TutorialManager.getInstance().onFocusClicked(menu.container);
        MissionTipsView.getInstance().hideIfAttached(menu.container);
    }

}
