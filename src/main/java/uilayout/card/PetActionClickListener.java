/*
 * Routes a click to a pet update view held by the owning page, choosing between crafting and
 * committing.
 */
package uilayout.card;

import android.view.View;

import uilayout.pet.PetUpdateView;

final class PetActionClickListener implements View.OnClickListener {
   private CardUpgradePage owner;
   PetActionClickListener(CardUpgradePage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(this.owner.stuffBean instanceof PetUpdateView) {
         // A non-negative iconId selects crafting and any negative value selects committing;
         // content of other types ignores the click.
         if(this.owner.iconId >= 0) {
            ((PetUpdateView)this.owner.stuffBean).onCraftClick();
         } else {
            ((PetUpdateView)this.owner.stuffBean).onCommitClick();
         }
      }

   }
}
