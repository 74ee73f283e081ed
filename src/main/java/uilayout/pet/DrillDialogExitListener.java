/*
 * Exit button for a drill dialog; a click only dismisses the dialog passed in and does not change
 * the drill panel.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogExitListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogExitListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
