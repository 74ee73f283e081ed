/*
 * Shows a confirmation dialog with the train money-refresh alert text and hands the user's choice
 * to a FightSurrenderListener that holds this listener.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class FreshAlertClickListener implements View.OnClickListener {
   private PetTrainView owner;

   FreshAlertClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      String message = GameScreen.activity.getString(R.string.pet_train_money_fresh_alert);
      FightSurrenderListener listener = new FightSurrenderListener(this);
      GameScreen.activity.showConfirmDialog(listener, message);
   }
}
