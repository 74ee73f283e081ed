/*
 * Toggles the series pause on the fight layer and switches the button to the other image.
 */
package uilayout.fight;

import android.view.View;
import android.widget.ImageButton;

import com.xgame91.R;

final class PauseToggleClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private ImageButton button;

   PauseToggleClickListener(MonsterFightLayer owner, ImageButton button) {
      this.owner = owner;
      this.button = button;
   }

   @Override
   public final void onClick(View view) {
      // If paused, it calls stopTimer and clears timerCancelled. Otherwise it records the pause
      // start and sets timerCancelled, which a later BattleCallback.b reads to skip its stopTimer
      // call.
      if(this.owner.paused) {
         MonsterFightLayer.stopTimer(this.owner);
         this.owner.timerCancelled = false;
         this.button.setImageResource(R.drawable.btn_text_zanting);
      } else {
         this.owner.markPauseStart();
         this.owner.timerCancelled = true;
         this.button.setImageResource(R.drawable.btn_text_jixu);
      }
   }
}
