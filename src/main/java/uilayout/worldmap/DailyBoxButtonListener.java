/*
 * Click handler for one reward box button. It keeps the button's index and asks DailyBoxView to
 * open that box.
 */
package uilayout.worldmap;

import android.view.View;

final class DailyBoxButtonListener implements View.OnClickListener {
   private DailyBoxView owner;
   private int index;
   DailyBoxButtonListener(DailyBoxView owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      DailyBoxView.openBox(this.owner, this.index);
   }
}
