/*
 * Click handler for the sale quantity field that opens the number keyboard for numberEdit with a
 * length of 3.
 */
package uilayout;

import android.view.View;

final class NumberClickListener implements View.OnClickListener {

    private SaleScreen owner;

    NumberClickListener(SaleScreen saleScreen) {
        owner = saleScreen;
    }

    public final void onClick(View view) {
        NumberKeyboard.showKeyboardWithLength(owner.numberEdit, 3);
    }
}
