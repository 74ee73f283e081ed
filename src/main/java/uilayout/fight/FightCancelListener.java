/*
 * Click handler that forwards to the static PetSelectDialog.resetBadges with the dialog it was
 * created for.
 */
package uilayout.fight;

import android.view.View;

final class FightCancelListener implements View.OnClickListener {
   private PetSelectDialog owner;

   FightCancelListener(PetSelectDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      PetSelectDialog.resetBadges(this.owner);
   }
}
