/*
 * Leaves pet training in this order: tells the world scene to exit, clears the activity's pages,
 * then releases the train view's views.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

final class RefreshClickListener implements View.OnClickListener {
   private PetTrainView owner;

   RefreshClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.worldScene.sendTrainExit();
      GameScreen.activity.clearPages();
      this.owner.releaseViews();
   }
}
