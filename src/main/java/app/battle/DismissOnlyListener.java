/*
 * Click handler that closes the dialog it was built with and does nothing else on click.
 */
package app.battle;

import android.app.Dialog;
import android.view.View;

final class DismissOnlyListener implements View.OnClickListener {
   private BattleScene owner;
   private Dialog dialog;

   DismissOnlyListener(BattleScene owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
