/*
 * Click handler that closes the dialog it was built with and leaves the owning PetPage unchanged.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

    private PetPage owner;
    private Dialog dialog;

    CancelDialogListener(PetPage petInfoView, Dialog d) {
        owner = petInfoView;
        dialog = d;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
