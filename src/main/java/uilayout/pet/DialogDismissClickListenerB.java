/*
 * Closes the dialog passed in at construction whenever its view is clicked, so each instance
 * belongs to exactly one dialog.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListenerB implements View.OnClickListener {
    private PetStrengthenPanel owner;
    private Dialog dialog;

    DialogDismissClickListenerB(PetStrengthenPanel panel, Dialog dialog) {
        this.owner = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
