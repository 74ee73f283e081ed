/*
 * OK button for a drill dialog; a click only dismisses the dialog it holds and sends nothing to
 * the controller.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogOkListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogOkListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
