/*
 * OK button handler for BuyScreen's amount dialog. The dialog closes only when submitAmount
 * accepts the amount, so an invalid entry leaves it open for correction.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class OkListener implements View.OnClickListener {
    private Dialog dialog;
    private BuyScreen screen;

    OkListener(BuyScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (BuyScreen.submitAmount(this.screen)) {
            this.dialog.dismiss();
        }
    }
}
