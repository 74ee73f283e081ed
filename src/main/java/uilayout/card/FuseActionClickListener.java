/*
 * Click handler for a page's main action. It reports the click to the tutorial manager, runs the
 * action of the page's current content, then hides the page.
 */
package uilayout.card;

import android.view.View;

import tutorial.TutorialManager;

import uilayout.pet.PetStudyPanel;
import uilayout.pet.PetUpdateView;

final class FuseActionClickListener implements View.OnClickListener {
   private CardUpgradePage owner;
   FuseActionClickListener(CardUpgradePage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      TutorialManager.getInstance().onFocusClicked(view);
      // Dispatch depends on the content's runtime type; content of neither type gets no action,
      // but the page still hides.
      if(this.owner.stuffBean instanceof PetUpdateView) {
         ((PetUpdateView)this.owner.stuffBean).onSaveClick();
      } else if(this.owner.stuffBean instanceof PetStudyPanel) {
         ((PetStudyPanel)this.owner.stuffBean).startStudy();
      }

      this.owner.hide();
   }
}
