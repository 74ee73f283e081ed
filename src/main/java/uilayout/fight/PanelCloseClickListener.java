/*
 * Click handler that only hides the fight result panel it belongs to.
 */
package uilayout.fight;

import android.view.View;

final class PanelCloseClickListener implements View.OnClickListener {
   private FightResultPanel owner;

   PanelCloseClickListener(FightResultPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
