/*
 * Dismisses the dialog it was built with each time the view it is attached to is clicked; the
 * panel is stored next to it.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListenerA implements View.OnClickListener {
    private PetStrengthenPanel owner;
    private Dialog dialog;

    DialogDismissClickListenerA(PetStrengthenPanel panel, Dialog dialog) {
        this.owner = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
