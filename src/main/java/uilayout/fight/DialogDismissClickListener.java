/*
 * Click handler that only dismisses the dialog passed to its constructor and leaves the fight
 * layer untouched.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   DialogDismissClickListener(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
