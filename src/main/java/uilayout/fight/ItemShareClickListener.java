/*
 * Sets the static isFighting flag, then opens the number keyboard on the panel's fightEdit field,
 * which BattleSelectClickListener reads later.
 */
package uilayout.fight;

import android.view.View;

import uilayout.NumberKeyboard;

final class ItemShareClickListener implements View.OnClickListener {
   private ContinuousFightUi owner;

   ItemShareClickListener(ContinuousFightUi owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      MonsterFightLayer.isFighting = true;
      NumberKeyboard.showKeyboard(this.owner.fightEdit);
   }
}
