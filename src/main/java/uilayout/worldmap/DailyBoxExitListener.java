/*
 * Click handler for the daily box exit button; a click hides the owning view.
 */
package uilayout.worldmap;

import android.view.View;

final class DailyBoxExitListener implements View.OnClickListener {
   private DailyBoxView owner;
   DailyBoxExitListener(DailyBoxView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
