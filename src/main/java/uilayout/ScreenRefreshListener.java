/*
 * Click handler that hides the ArtificeInfoPage it holds; it changes no data.
 */
package uilayout;

import android.view.View;

final class ScreenRefreshListener implements View.OnClickListener {
    private ArtificeInfoPage screen;

    ScreenRefreshListener(ArtificeInfoPage screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        this.screen.hide();
    }
}
