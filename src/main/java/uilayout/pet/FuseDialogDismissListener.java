/*
 * Dismiss button for a fuse page dialog; each click closes that dialog and makes no change to the
 * fuse page.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class FuseDialogDismissListener implements View.OnClickListener
{
        private PetFuseScreen page;
        private Dialog dialog;

        FuseDialogDismissListener(PetFuseScreen page, Dialog dialog)
        {
                this.page = page;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
