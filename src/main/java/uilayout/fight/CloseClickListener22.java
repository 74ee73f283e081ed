/*
 * Click handler that only hides the capture share page it was created for.
 */
package uilayout.fight;

import android.view.View;

final class CloseClickListener22 implements View.OnClickListener {
   private FightCaptureSharePage owner;

   CloseClickListener22(FightCaptureSharePage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
