/*
 * Click listener that calls hide() on its owning PveInfoPage each time it is clicked.
 */
package uilayout.fight;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
   private PveInfoPage owner;

   ExitClickListener(PveInfoPage page) {
      this.owner = page;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
