/*
 * Runs the series countdown for the fight layer, checking every 400 ms until timerRunning is
 * cleared.
 */
package uilayout.fight;

import com.lanmera.GameScreen;

final class TimerLoop implements Runnable {
   private MonsterFightLayer owner;

   TimerLoop(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      while(this.owner.timerRunning) {
         if(!this.owner.paused) {
            // Does nothing while paused. Otherwise the seconds left are 3 minus the whole elapsed
            // seconds, and the ratio is elapsed time over 3000; for example, 1.2 s gives 2 left
            // and a ratio of 0.4.
            long elapsed = System.currentTimeMillis() - this.owner.elapsedTime;
            this.owner.countdown = 3 - (int)elapsed / 1000;
            int remaining = this.owner.countdown;
            GameScreen.activity.runOnUiThread(new ProgressUpdater(this.owner, remaining, elapsed / 3000.0F));
            // At zero it stops the timer, and only if the timer dialog is still open does it close
            // the dialog and request the fight with a last argument of 1.
            if(this.owner.countdown <= 0) {
               this.owner.countdown = 0;
               MonsterFightLayer.stopTimer(this.owner);
               if(this.owner.timerDialog.isShowing()) {
                  this.owner.timerDialog.dismiss();
                  GameScreen.worldScene.requestFight(0, "", this.owner.currentMonster.id, 1);
               }
            }
         }

         try {
            Thread.sleep(400L);
         } catch (InterruptedException e) {
            ;
         }
      }

   }
}
