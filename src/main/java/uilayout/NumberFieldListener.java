/*
 * Opens NumberKeyboard on BuyScreen's amount field with length 3, which fits the 999 maximum that
 * submitAmount accepts.
 */
package uilayout;

import android.view.View;

final class NumberFieldListener implements View.OnClickListener {
    private BuyScreen screen;

    NumberFieldListener(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NumberKeyboard.showKeyboardWithLength(this.screen.numberInput, 3);
    }
}
