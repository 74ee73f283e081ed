package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener2 implements View.OnClickListener {
    CancelDialogListener2(ConfirmDialogRunnable task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    private ConfirmDialogRunnable owner;
    private Dialog dialog;

    @Override
    public final void onClick(View source) {
        // Cancelling only dismisses; the operation is never sent on this path.
        dialog.dismiss();
    }
}
