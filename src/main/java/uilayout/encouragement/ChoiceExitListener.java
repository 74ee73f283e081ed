/*
 * Exit-button handler that closes the encouragement choice panel by calling hide on it, without
 * submitting a choice.
 */
package uilayout.encouragement;

import android.view.View;

final class ChoiceExitListener implements View.OnClickListener {
   private EncouragementChoiceUi ui;

   ChoiceExitListener(EncouragementChoiceUi ui) {
      this.ui = ui;
   }

   @Override
   public final void onClick(View view) {
      this.ui.hide();
   }
}
