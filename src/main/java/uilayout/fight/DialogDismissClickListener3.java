/*
 * Click handler that only dismisses the dialog it was constructed with, together with the fight
 * layer.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener3 implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   DialogDismissClickListener3(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
