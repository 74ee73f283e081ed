/*
 * Sets isFighting like ItemShareClickListener, but opens the keyboard through
 * showKeyboardWithUnit, passing 999 and the fight layer's selected id.
 */
package uilayout.fight;

import android.view.View;

import uilayout.NumberKeyboard;

final class ItemUseClickListener implements View.OnClickListener {
   private ContinuousFightUi owner;

   ItemUseClickListener(ContinuousFightUi owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      MonsterFightLayer.isFighting = true;
      NumberKeyboard.showKeyboardWithUnit(this.owner.fightEdit, 999, MonsterFightLayer.getInstance().getSelectedId());
   }
}
