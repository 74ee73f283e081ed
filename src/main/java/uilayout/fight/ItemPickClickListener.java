/*
 * Opens the number keyboard on the fight layer's series input, which ConfirmCountClickListener
 * reads later.
 */
package uilayout.fight;

import android.view.View;

import uilayout.NumberKeyboard;

final class ItemPickClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   ItemPickClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      NumberKeyboard.showKeyboard(this.owner.seriesInput);
   }
}
