/*
 * Reads the series count typed into the fight layer's input when the confirm button is clicked.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;

import com.lanmera.MainActivity;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class ConfirmCountClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private Dialog dialog;

   ConfirmCountClickListener(MonsterFightLayer owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int count = MainActivity.readIntText(this.owner.seriesInput);
      // A count of zero or less keeps the dialog open and shows a message. A valid count resets
      // the static win counter, sets both seriesLeft and seriesTotal to it (for example 5 and 5)
      // and starts the series timer.
      if(count <= 0) {
         GameScreen.instance.showMessageRes(R.string.pve_info_no_num);
      } else {
         this.dialog.dismiss();
         MonsterFightLayer.winCount = 0;
         this.owner.seriesLeft = count;
         this.owner.seriesTotal = this.owner.seriesLeft;
         this.owner.startSeriesTimer();
      }
   }
}
