/*
 * Refreshes the result panel's timer text from its countdown, on the UI thread.
 */
package uilayout.fight;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class CountdownTextUpdater implements Runnable {
   private FightResultPanel owner;

   CountdownTextUpdater(FightResultPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // A countdown of 0 clears the text. Otherwise the number is prefixed to the timer string and
      // only its digits are colored; for example, 3 colors just the first character.
      if(this.owner.countdown <= 0) {
         this.owner.timerText.setText("");
      } else {
         int digits = ("" + this.owner.countdown).length();
         String text = this.owner.countdown + GameScreen.activity.getString(R.string.fight_result_timer);
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         builder.setSpan(new ForegroundColorSpan(-65536), 0, digits, 33);
         this.owner.timerText.setText(builder);
      }
   }
}
