/*
 * On click, calls BuyScreen.updatePakNumber and then BuyScreen.performSelectedAction, and
 * dismisses the dialog it was built with only after both return.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import uilayout.BuyScreen;

final class CloseDialogClickListener implements View.OnClickListener {
    private PetDrillPanel owner;
    private Dialog dialog;

    CloseDialogClickListener(PetDrillPanel owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BuyScreen.updatePakNumber();
        BuyScreen.performSelectedAction();
        dialog.dismiss();
    }
}
