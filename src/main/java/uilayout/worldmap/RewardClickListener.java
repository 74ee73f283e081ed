package uilayout.worldmap;

import android.view.View;

/**
 * Click handler for one reward slot.
 */
final class RewardClickListener implements View.OnClickListener {
    private RoleChooseView host;
    /**
     * Fixed when the listener is built; it is the value passed to selectReward.
     */
    private int index;

    RewardClickListener(RoleChooseView host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        com.lanmera.GameScreen.controller.selectReward(index);
        host.hide();
    }
}
