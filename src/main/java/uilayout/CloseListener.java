/*
 * Exit button handler for BuyScreen. Hiding the screen also clears the activity's pages.
 */
package uilayout;

import android.view.View;

final class CloseListener implements View.OnClickListener {
    private BuyScreen screen;

    CloseListener(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        this.screen.hide();
    }
}
