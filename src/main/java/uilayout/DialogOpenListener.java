/*
 * Click handler that opens NumberKeyboard on PatInfoScreen's numberInput, without the length
 * argument BuyScreen passes.
 */
package uilayout;

import android.view.View;

final class DialogOpenListener implements View.OnClickListener {
    private PatInfoScreen screen;

    DialogOpenListener(PatInfoScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        NumberKeyboard.showKeyboard(this.screen.numberInput);
    }
}
