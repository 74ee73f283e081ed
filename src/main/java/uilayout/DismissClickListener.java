/*
 * Click handler for the sale dialog's cancel button; it only dismisses the dialog and sends
 * nothing.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private SaleScreen owner;
    private Dialog dialog;

    DismissClickListener(SaleScreen saleScreen, Dialog dialog) {
        owner = saleScreen;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
