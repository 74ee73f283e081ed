/*
 * Sends action code 2 with argument -1 to the world scene and dismisses the dialog; this code is
 * its only difference from the sibling slot listeners.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class SlotTwoClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   SlotTwoClickListener(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.worldScene.sendAction((byte)2, -1);
      this.dialog.dismiss();
   }
}
