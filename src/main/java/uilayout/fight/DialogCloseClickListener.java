/*
 * Click listener whose only action is to dismiss the Dialog it was given at construction.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    private PetTrainView owner;
    private Dialog dialog;

    DialogCloseClickListener(PetTrainView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
