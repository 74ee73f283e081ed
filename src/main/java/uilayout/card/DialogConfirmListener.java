/*
 * Click handler for a dialog's confirm button. It asks GameScreen to show message resource 1, then
 * dismisses the dialog it was built with.
 */
package uilayout.card;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class DialogConfirmListener implements View.OnClickListener {
   private CardUpgradePage owner;
   private Dialog dialog;
   DialogConfirmListener(CardUpgradePage owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.instance.showMessageRes(1);
      this.dialog.dismiss();
   }
}
