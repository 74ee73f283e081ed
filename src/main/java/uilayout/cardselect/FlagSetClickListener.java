/*
 * On click, sets the static StoreBuyView.sellAllFlag first, then asks the shared activity to show
 * the screen returned by SaleScreen.updatePakNumber.
 */
package uilayout.cardselect;

import android.view.View;

import uilayout.SaleScreen;

final class FlagSetClickListener implements View.OnClickListener {
    private StoreBuyView owner;

    FlagSetClickListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StoreBuyView.sellAllFlag = true;
        com.lanmera.GameScreen.activity.showScreen(SaleScreen.updatePakNumber());
    }
}
