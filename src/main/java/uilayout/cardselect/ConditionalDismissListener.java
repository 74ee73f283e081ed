package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog only when the owner accepts the buy (submitBuy).
 */
final class ConditionalDismissListener implements View.OnClickListener {
    private StoreBuyPanel owner;
    private Dialog dialog;

    ConditionalDismissListener(StoreBuyPanel owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.submitBuy()) {
            this.dialog.dismiss();
        }
    }
}
