package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogDismissListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogDismissListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        /**
         * Closes the dialog only; the drill panel's state is left unchanged.
         */
        public final void onClick(View v){
                dialog.dismiss();
        }
}
