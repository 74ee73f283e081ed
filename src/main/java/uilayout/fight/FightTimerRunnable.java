package uilayout.fight;

final class FightTimerRunnable implements Runnable {
   private PetSelectDialog owner;

   FightTimerRunnable(PetSelectDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Polls every 500 ms. The sleep blocks the thread, so this must not run on the UI thread.
      while(this.owner.active) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         if (!this.owner.active) {
            break;
         }

         // For example, with tipCode 30 and 12.7 s elapsed, whole seconds are 12, so 18 is shown.
         // The value is clamped at 0, and the timer stops there.
         int seconds = (int)((System.currentTimeMillis() - this.owner.startTime) / 1000L);
         seconds = this.owner.tipCode - seconds;
         if (seconds < 0) {
            seconds = 0;
         }

         this.owner.showTip(seconds);
         if (seconds == 0) {
            PetSelectDialog.stopTimer(this.owner);
            break;
         }
      }

   }
}
