/*
 * Click listener that dismisses the Dialog handed to it at construction and does nothing else on
 * click.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class ExitDialogClickListener implements View.OnClickListener {
    private PetTrainView owner;
    private Dialog dialog;

    ExitDialogClickListener(PetTrainView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
