/*
 * Click listener that calls confirmLeave on the world scene first and only then dismisses the
 * Dialog it was built with.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class LeaveDialogClickListener implements View.OnClickListener {
    private PetTrainView owner;
    private Dialog dialog;

    LeaveDialogClickListener(PetTrainView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GameScreen.instance.worldScene.confirmLeave();
        dialog.dismiss();
    }
}
