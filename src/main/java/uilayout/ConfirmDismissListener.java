package uilayout;

import android.app.Dialog;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
    private Dialog dialog;
    private PatInfoScreen screen;

    ConfirmDismissListener(PatInfoScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        // The dialog stays open while submitNumber rejects the input, so the user can correct it.
        if (PatInfoScreen.submitNumber(this.screen)) {
            this.dialog.dismiss();
        }
    }
}
