/*
 * Cancel button for a drill dialog; a click only closes the dialog passed in and leaves the drill
 * panel unchanged.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogCancelListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogCancelListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
