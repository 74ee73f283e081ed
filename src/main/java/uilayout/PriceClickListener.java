/*
 * Click handler for the sale price field that opens the number keyboard for priceEdit with a
 * length of 6.
 */
package uilayout;

import android.view.View;

final class PriceClickListener implements View.OnClickListener {

    private SaleScreen owner;

    PriceClickListener(SaleScreen saleScreen) {
        owner = saleScreen;
    }

    public final void onClick(View view) {
        NumberKeyboard.showKeyboardWithLength(owner.priceEdit, 6);
    }
}
