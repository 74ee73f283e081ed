package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogListener2 implements View.OnClickListener {
    ConfirmDialogListener2(ConfirmDialogRunnable task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    private ConfirmDialogRunnable owner;
    private Dialog dialog;

    @Override
    public final void onClick(View source) {
        // Applies the task's operation to the selected skill with flag true, then dismisses the
        // dialog.
        owner.owner.applySkillOperation(owner.mode, true);
        dialog.dismiss();
    }
}
