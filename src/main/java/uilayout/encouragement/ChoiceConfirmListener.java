/*
 * Confirm-button handler that hands its panel to the static EncouragementChoiceUi.confirmChoice,
 * which submits the highlighted choice.
 */
package uilayout.encouragement;

import android.view.View;

final class ChoiceConfirmListener implements View.OnClickListener {
   private EncouragementChoiceUi ui;

   ChoiceConfirmListener(EncouragementChoiceUi ui) {
      this.ui = ui;
   }

   @Override
   public final void onClick(View view) {
      EncouragementChoiceUi.confirmChoice(this.ui);
   }
}
