/*
 * Dismiss button for a convert dialog; a click closes the dialog given at construction and changes
 * nothing on the panel.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class ConvertDialogDismissListener implements View.OnClickListener
{
        private PetDrillConvertScreen panel;
        private Dialog dialog;

        ConvertDialogDismissListener(PetDrillConvertScreen panel, Dialog dialog)
        {
                this.panel = panel;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
