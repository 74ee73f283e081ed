/*
 * Click handler for the sale screen's sell button that opens the price and quantity dialog.
 */
package uilayout;

import android.view.View;

final class SellButtonListener implements View.OnClickListener {

    private SaleScreen owner;

    SellButtonListener(SaleScreen saleScreen) {
        owner = saleScreen;
    }

    public final void onClick(View view) {
        owner.showSaleDialog();
    }
}
