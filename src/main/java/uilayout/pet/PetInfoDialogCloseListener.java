/*
 * Close button for a pet info dialog; a click only closes the dialog given at construction and
 * leaves the page as it is.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class PetInfoDialogCloseListener implements View.OnClickListener
{
        private PetInfoPage owner;
        private Dialog dialog;

        PetInfoDialogCloseListener(PetInfoPage owner, Dialog dialog)
        {
                this.owner = owner;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
            dialog.dismiss();
        }
}
