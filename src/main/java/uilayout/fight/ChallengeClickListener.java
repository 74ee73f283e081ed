/*
 * Starts a pet-train challenge from a click. While a tutorial is active it starts at once;
 * otherwise a confirmation dialog appears, and accepting it starts the challenge through
 * ChallengeConfirmListener. The tutorial is told of the click in both cases.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialManager;

final class ChallengeClickListener implements View.OnClickListener {
   final PetTrainView owner;

   ChallengeClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(TutorialManager.getInstance().isActive()) {
         PetTrainView.startChallenge(this.owner);
      } else {
         GameScreen.activity.showConfirmDialog(new ChallengeConfirmListener(this), R.string.second_confirm_challenge);
      }

      TutorialManager.getInstance().onFocusClicked(view);
   }
}
