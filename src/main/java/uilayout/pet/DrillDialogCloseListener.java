package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class DrillDialogCloseListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillDialogCloseListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        /**
         * Only dismisses the dialog; nothing on the drill panel changes.
         */
        public final void onClick(View v){
                dialog.dismiss();
        }
}
