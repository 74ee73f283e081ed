/*
 * Cancel button for BuyScreen's amount dialog: closes the dialog without reading or submitting the
 * entered amount.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class CancelListener implements View.OnClickListener {
    private Dialog dialog;
    private BuyScreen screen;

    CancelListener(BuyScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
