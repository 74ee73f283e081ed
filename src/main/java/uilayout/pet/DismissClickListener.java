/*
 * Calls showMoneyInfo on the owning BathePetPage and then dismisses the dialog, so the page call
 * is made before the dialog closes.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private BathePetPage owner;
    private Dialog dialog;

    DismissClickListener(BathePetPage owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.showMoneyInfo();
        dialog.dismiss();
    }
}
