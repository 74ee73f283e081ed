package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class SendClickListener implements View.OnClickListener {
    private PatInfoScreen screen;

    SendClickListener(PatInfoScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        // Does nothing in mode 1. This reads the world scene's missions (the store's list), not
        // screen.pats; pay type 1 sends at once.
        if (this.screen.mode != 1) {
            if (GameScreen.instance.worldScene.missions[this.screen.selectedPos].payType == 1) {
                GameScreen.instance.worldScene.requestTransfer(PatInfoScreen.storeType, (byte) 1, this.screen.state, GameScreen.instance.worldScene.missions[this.screen.selectedPos].id, (byte) 1);
            } else {
                this.screen.showInputDialog();
            }
        }
    }
}
