package uilayout.fight;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.math.MathUtil;

/**
 * Posted to the UI thread by TimerLoop to show the remaining seconds and the elapsed ratio on the
 * fight layer's timer.
 */
final class ProgressUpdater implements Runnable {
   private MonsterFightLayer owner;
   private int value;
   private float ratio;

   ProgressUpdater(MonsterFightLayer owner, int value, float ratio) {
      this.owner = owner;
      this.value = value;
      this.ratio = ratio;
   }

   @Override
   public final void run() {
      int seconds = this.value;
      // Negative seconds are shown as 0, while the ratio is passed to the progress bar unchanged.
      if(seconds < 0) {
         seconds = 0;
      }

      String text = MathUtil.replacePlaceholder(GameScreen.activity.getString(R.string.fight_series_timer_progress), "" + seconds);
      this.owner.timerText.setText(text);
      this.owner.timerProgressBar.setProgress(this.ratio);
   }
}
