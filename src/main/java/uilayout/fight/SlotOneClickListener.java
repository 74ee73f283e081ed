/*
 * Sends action code 0 with argument -1 through the world scene, then dismisses the dialog; the
 * Zero and Two slot listeners send codes 1 and 2.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class SlotOneClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   SlotOneClickListener(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.worldScene.sendAction((byte)0, -1);
      this.dialog.dismiss();
   }
}
