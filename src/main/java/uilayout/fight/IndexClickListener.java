/*
 * Selects the pet at a fixed index in the train view; the tutorial is notified with the right list
 * as focus, not the clicked view.
 */
package uilayout.fight;

import android.view.View;

import tutorial.TutorialManager;

final class IndexClickListener implements View.OnClickListener {
   private PetTrainView owner;
   private int index;

   IndexClickListener(PetTrainView owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      TutorialManager.getInstance().onFocusClicked(this.owner.rightList);
      this.owner.selectPet(this.index);
   }
}
