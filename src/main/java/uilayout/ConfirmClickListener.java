/*
 * Click handler that hides its SaleScreen through hide(); SaleScreen attaches it to its exit
 * button.
 */
package uilayout;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private SaleScreen owner;

    ConfirmClickListener(SaleScreen saleScreen) {
        owner = saleScreen;
    }

    public final void onClick(View view) {
        owner.hide();
    }
}
