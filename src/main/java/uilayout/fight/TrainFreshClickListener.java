/*
 * Requests the training prize from the world scene and disables the prize button on the same
 * click.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

final class TrainFreshClickListener implements View.OnClickListener {
   private PetTrainView owner;

   TrainFreshClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.worldScene.requestTrainPrize();
      this.owner.prizeButton.setEnabled(false);
   }
}
