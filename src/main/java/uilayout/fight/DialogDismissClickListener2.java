/*
 * Click handler that dismisses the dialog it was built with; ExplainClickListener wires it to the
 * explanation dialog's exit button.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2 implements View.OnClickListener {
   private PetTrainView owner;
   private Dialog dialog;

   DialogDismissClickListener2(PetTrainView owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
