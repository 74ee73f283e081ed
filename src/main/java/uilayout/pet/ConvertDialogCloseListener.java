/*
 * Close button for a convert dialog; a click only dismisses the dialog it was built with and
 * leaves the panel as it is.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class ConvertDialogCloseListener implements View.OnClickListener
{
        private PetDrillConvertScreen panel;
        private Dialog dialog;

        ConvertDialogCloseListener(PetDrillConvertScreen panel, Dialog dialog)
        {
                this.panel = panel;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
            dialog.dismiss();
        }
}
