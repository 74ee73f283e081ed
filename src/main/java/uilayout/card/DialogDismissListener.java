/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving the owning page
 * as it is.
 */
package uilayout.card;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
   private CardUpgradePage owner;
   private Dialog dialog;
   DialogDismissListener(CardUpgradePage owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
