/*
 * Counts the result panel down about once a second, posting a text update each time, then closes
 * the panel on the UI thread.
 */
package uilayout.fight;

import com.lanmera.GameScreen;

final class CountdownRunnable2 implements Runnable {
   private FightResultPanel owner;

   CountdownRunnable2(FightResultPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      while(this.owner.countdown > 0) {
         try {
            Thread.sleep(1000L);
         } catch (Exception e) {
            ;
         }

         // Derived from the time elapsed since startTime rather than by decrementing; for example,
         // 2.5 s gives 3 - 2 = 1. A value of 0 or below is clamped to 0, which ends the loop.
         this.owner.countdown = 3 - (int)(System.currentTimeMillis() - this.owner.startTime) / 1000;
         if(this.owner.countdown <= 0) {
            this.owner.countdown = 0;
         }

         this.owner.postUpdate();
      }

      if(this.owner.counting) {
         FightResultPanel panel = this.owner;
         GameScreen.activity.runOnUiThread(new PanelCloseRunnable(panel));
      }

   }
}
