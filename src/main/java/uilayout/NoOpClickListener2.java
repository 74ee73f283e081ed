/*
 * Click handler for BuyScreen's platform button that does nothing; onShown also hides that button.
 */
package uilayout;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    private BuyScreen screen;

    NoOpClickListener2(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
    }
}
