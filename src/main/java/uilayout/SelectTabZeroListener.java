/*
 * Sets PatInfoScreen's mode to 0, then calls selectPat with the stored value. In mode 0 the buy
 * button's handler does nothing.
 */
package uilayout;

import android.view.View;

final class SelectTabZeroListener implements View.OnClickListener {
    private int result;
    private PatInfoScreen screen;

    SelectTabZeroListener(PatInfoScreen screen, int result) {
        this.screen = screen;
        this.result = result;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        this.screen.mode = 0;
        this.screen.selectPat(this.result);
    }
}
