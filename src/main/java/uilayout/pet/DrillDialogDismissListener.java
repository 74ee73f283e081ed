/*
 * Dismiss button for a dialog shown over a card view; each click closes that dialog and leaves the
 * host view as it is.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;
import uilayout.CardView;

final class DrillDialogDismissListener implements View.OnClickListener
{
        private CardView host;
        private Dialog dialog;

        DrillDialogDismissListener(CardView host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
