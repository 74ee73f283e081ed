/*
 * Close button for a dialog opened over a card view; a click closes the dialog given at
 * construction and nothing else.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;
import uilayout.CardView;

final class DrillDialogCloseListener implements View.OnClickListener
{
        private CardView host;
        private Dialog dialog;

        DrillDialogCloseListener(CardView host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
        }
}
