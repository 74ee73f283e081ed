/*
 * Click handler that forwards to the static PetSelectDialog.randomBadges with the dialog it was
 * created for.
 */
package uilayout.fight;

import android.view.View;

final class FightActionListener implements View.OnClickListener {
   private PetSelectDialog owner;

   FightActionListener(PetSelectDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      PetSelectDialog.randomBadges(this.owner);
   }
}
