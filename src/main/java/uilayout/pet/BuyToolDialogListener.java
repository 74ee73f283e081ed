/*
 * Click handler for a dialog's buy button. It opens the shop with argument 1 and then dismisses
 * the dialog it was built with.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class BuyToolDialogListener implements View.OnClickListener {
    BuyToolDialogListener(PetAdvancedUi ui, Dialog dialog) {
        this.owner = ui;
        this.dialog = dialog;
    }

    private PetAdvancedUi owner;
    private Dialog dialog;

    @Override
    public final void onClick(View source) {
        com.lanmera.GameScreen.instance.activity.openShop(1);
        dialog.dismiss();
    }
}
