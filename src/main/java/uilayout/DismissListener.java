/*
 * Closes a PatInfoScreen dialog without submitting anything. Unlike the confirm listener, it never
 * calls submitNumber.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    private Dialog dialog;
    private PatInfoScreen screen;

    DismissListener(PatInfoScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
