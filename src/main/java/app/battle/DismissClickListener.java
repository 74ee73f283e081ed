/*
 * Click handler that closes its dialog and then asks the owning scene to send a refresh request,
 * so the request starts after the dialog is gone.
 */
package app.battle;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   private BattleScene owner;
   private Dialog dialog;

   DismissClickListener(BattleScene owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      this.owner.sendRefreshRequest();
   }
}
