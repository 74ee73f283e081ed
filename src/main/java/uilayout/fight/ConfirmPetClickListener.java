/*
 * Confirms the pet chosen on the continuous-fight pet page. With no selection (an id below 0) it
 * shows a choose-a-pet message and keeps the page open; otherwise it sends the action through the
 * shared fight layer and hides the page.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialManager;

final class ConfirmPetClickListener implements View.OnClickListener {
   private ContinuousFightPetPage owner;

   ConfirmPetClickListener(ContinuousFightPetPage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      TutorialManager.getInstance().onFocusClicked(view);
      int selectedId = MonsterFightLayer.getInstance().getSelectedId();
      if(selectedId < 0) {
         GameScreen.instance.showMessageRes(R.string.alert_chose_pet);
      }

      if(selectedId >= 0) {
         MonsterFightLayer.getInstance().sendAction();
         this.owner.hide();
      }

   }
}
