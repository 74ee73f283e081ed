/*
 * Click handler that only hides the continuous-fight panel it was created for.
 */
package uilayout.fight;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
   private ContinuousFightUi owner;

   CloseClickListener2(ContinuousFightUi owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
