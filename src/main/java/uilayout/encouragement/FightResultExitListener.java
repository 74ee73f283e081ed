/*
 * Exit-button handler that closes the fight result panel by calling its hide method.
 */
package uilayout.encouragement;

import android.view.View;

final class FightResultExitListener implements View.OnClickListener {
   private FightResultUi ui;

   FightResultExitListener(FightResultUi ui) {
      this.ui = ui;
   }

   @Override
   public final void onClick(View view) {
      this.ui.hide();
   }
}
