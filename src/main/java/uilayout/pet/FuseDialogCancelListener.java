/*
 * Cancel button for a fuse page dialog; a click only dismisses the dialog it holds and leaves the
 * page alone.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class FuseDialogCancelListener implements View.OnClickListener
{
        private PetFuseScreen page;
        private Dialog dialog;

        FuseDialogCancelListener(PetFuseScreen page, Dialog dialog)
        {
                this.page = page;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
