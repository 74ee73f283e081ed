/*
 * Click handler that calls startFight on the world scene of the current GameScreen. It is built
 * with a PetSelectDialog reference.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

final class FightConfirmListener implements View.OnClickListener {
   private PetSelectDialog owner;

   FightConfirmListener(PetSelectDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.instance.worldScene.startFight();
   }
}
