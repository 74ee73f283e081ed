/*
 * Buy button handler for BuyScreen: opens the amount dialog, whose OK listener then submits the
 * purchase.
 */
package uilayout;

import android.view.View;

final class InputDialogListener implements View.OnClickListener {
    private BuyScreen screen;

    InputDialogListener(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        this.screen.showSaleDialog();
    }
}
