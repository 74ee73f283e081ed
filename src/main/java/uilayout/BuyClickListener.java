/*
 * Click handler for PatInfoScreen's buy button. Outside mode 0 it acts on the selected entry of
 * pats: pay type 1 sends a transfer request at once, and any other pay type opens the screen's
 * input dialog.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class BuyClickListener implements View.OnClickListener {
    private PatInfoScreen screen;

    BuyClickListener(PatInfoScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        if (this.screen.mode != 0) {
            if (this.screen.pats[this.screen.selectedPos].payType == 1) {
                GameScreen.instance.worldScene.requestTransfer(PatInfoScreen.storeType, (byte) 0, this.screen.state, this.screen.pats[this.screen.selectedPos].id, (byte) 1);
            } else {
                this.screen.showInputDialog();
            }
        }
    }
}
