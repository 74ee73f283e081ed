/*
 * A click dismisses the Dialog passed in together with the MonsterFightLayer owner; onClick does
 * nothing else.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListenerTwo implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   DialogDismissListenerTwo(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
