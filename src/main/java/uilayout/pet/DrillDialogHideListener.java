/*
 * Hide button for a drill dialog; a click closes the dialog given at construction and changes no
 * panel state.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogHideListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogHideListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
