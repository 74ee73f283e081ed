/*
 * Click handler for the bathe page that only dismisses the dialog it was given. The dialog must be
 * non-null when clicked.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    DialogDismissListener(BathePetPage ui, Dialog dialog) {
        this.owner = ui;
        this.dialog = dialog;
    }

    private BathePetPage owner;
    private Dialog dialog;

    @Override
    public final void onClick(View source) {
        dialog.dismiss();
    }
}
