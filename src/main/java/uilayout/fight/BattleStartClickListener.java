/*
 * Click handler that asks the owning fight layer to open its input for the number of fights in a
 * series.
 */
package uilayout.fight;

import android.view.View;

final class BattleStartClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   BattleStartClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.showSeriesInput();
   }
}
