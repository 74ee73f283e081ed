/*
 * Click handler for one choice card: it stores the card's position and passes it to
 * EncouragementChoiceUi.select when tapped.
 */
package uilayout.encouragement;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
   private EncouragementChoiceUi ui;
   private int index;

   ChoiceClickListener(EncouragementChoiceUi ui, int index) {
      this.ui = ui;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      this.ui.select(this.index);
   }
}
