/*
 * Closes the owning card upgrade page when the attached view is clicked, by calling its hide
 * method.
 */
package uilayout.card;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   private CardUpgradePage owner;
   BackClickListener(CardUpgradePage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hide();
   }
}
