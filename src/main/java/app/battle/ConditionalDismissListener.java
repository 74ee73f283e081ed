/*
 * Click handler for a dialog button that leaves the dialog open unless the owning scene accepts
 * the submitted family info.
 */
package app.battle;

import android.app.Dialog;
import android.view.View;

final class ConditionalDismissListener implements View.OnClickListener {
   private BattleScene owner;
   private Dialog dialog;

   ConditionalDismissListener(BattleScene owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // The dialog closes only when submitFamilyInfo returns true; on false it stays open for
      // another try.
      if (this.owner.submitFamilyInfo()) {
         this.dialog.dismiss();
      }

   }
}
