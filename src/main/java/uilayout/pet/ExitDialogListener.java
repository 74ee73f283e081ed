/*
 * Exit-button handler that only dismisses its dialog. PetStrengthenClickListener attaches it to
 * the no-tools dialog's exit button.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class ExitDialogListener implements View.OnClickListener {
    ExitDialogListener(PetAdvancedUi ui, Dialog dialog) {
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
