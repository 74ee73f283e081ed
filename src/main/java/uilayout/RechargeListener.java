/*
 * Recharge button handler for BuyScreen. It calls the static performSelectedAction, which sends
 * login request 30 and shows GoldBuyView.
 */
package uilayout;

import android.view.View;

final class RechargeListener implements View.OnClickListener {
    private BuyScreen screen;

    RechargeListener(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        BuyScreen.performSelectedAction();
    }
}
