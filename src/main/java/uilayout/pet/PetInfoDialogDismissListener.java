/*
 * Dismiss button for a pet info dialog; each click closes that dialog and changes nothing on the
 * owner page.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class PetInfoDialogDismissListener implements View.OnClickListener
{
        private PetInfoPage owner;
        private Dialog dialog;

        PetInfoDialogDismissListener(PetInfoPage owner, Dialog dialog)
        {
                this.owner = owner;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
