/*
 * Highlights the pet at a fixed index on the continuous-fight pet page and notifies the tutorial
 * with the page's pet list as focus.
 */
package uilayout.fight;

import android.view.View;

import tutorial.TutorialManager;

final class SlotClickListener implements View.OnClickListener {
   private ContinuousFightPetPage owner;
   private int index;

   SlotClickListener(ContinuousFightPetPage owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      this.owner.highlightPet(this.index);
      TutorialManager.getInstance().onFocusClicked(this.owner.petList);
   }
}
