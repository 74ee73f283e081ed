/*
 * Click handler that hides the PatInfoScreen it was built with; it changes no data.
 */
package uilayout;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
    private PatInfoScreen screen;

    RefreshListener(PatInfoScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.screen.hide();
    }
}
