/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else. That
 * dialog must be non-null when the click arrives.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    CloseDialogListener(PetAdvancedUi ui, Dialog dialog) {
        this.owner = ui;
        this.dialog = dialog;
    }

    private PetAdvancedUi owner;
    private Dialog dialog;

    @Override
    public final void onClick(View source) {
        dialog.dismiss();
    }
}
