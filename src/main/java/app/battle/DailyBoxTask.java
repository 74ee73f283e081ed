/*
 * Runnable that shows a tips dialog titled with the daily box string resource, with the stored
 * message as its body.
 */
package app.battle;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.TipsDialog;

final class DailyBoxTask implements Runnable {
   private BattleScene owner;
   private String message;

   DailyBoxTask(BattleScene owner, String message) {
      this.owner = owner;
      this.message = message;
   }

   @Override
   public final void run() {
      String logText = "百宝箱领奖 msg195: " + this.message;
      // The title is read through the shared GameScreen instance's activity, so that instance must
      // exist when the task runs.
      TipsDialog.showTips(GameScreen.instance.activity.getString(R.string.daily_box_title), this.message);
   }
}
