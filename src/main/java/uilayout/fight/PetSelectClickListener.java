/*
 * Click handler for one pet card. It stores the card's position and passes it, with its dialog, to
 * the static PetSelectDialog.selectCard.
 */
package uilayout.fight;

import android.view.View;

final class PetSelectClickListener implements View.OnClickListener {
   private PetSelectDialog owner;
   private int petIndex;

   PetSelectClickListener(PetSelectDialog owner, int petIndex) {
      this.owner = owner;
      this.petIndex = petIndex;
   }

   @Override
   public final void onClick(View view) {
      PetSelectDialog.selectCard(this.owner, this.petIndex);
   }
}
