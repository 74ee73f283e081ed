/*
 * Click handler that only hides the continuous-fight pet page it was created for.
 */
package uilayout.fight;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
   private ContinuousFightPetPage owner;

   CloseClickListener3(ContinuousFightPetPage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
