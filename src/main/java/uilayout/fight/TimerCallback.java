/*
 * Implements a_2 over PveInfoPage's timer fields: a() dismisses netTimeConfiger and resets the
 * timer state with running false, and b() resumes it.
 */
package uilayout.fight;

import org.obvorio.framework.android.game.a.a_2;

final class TimerCallback implements a_2 {
   private PveInfoPage owner;

   TimerCallback(PveInfoPage page) {
      this.owner = page;
   }

   @Override
   public final void a() {
      this.owner.netTimeConfiger.dismiss();
      this.owner.state4 = 0;
      this.owner.lastTickTime = System.currentTimeMillis();
      this.owner.firstRun = false;
      this.owner.elapsedMillis = 100000;
      this.owner.running = false;
   }

   @Override
   public final void b() {
      // Pushing startTime forward by the gap since lastTickTime keeps that gap out of the elapsed
      // count.
      this.owner.startTime = this.owner.startTime + (System.currentTimeMillis() - this.owner.lastTickTime);
      this.owner.firstRun = true;
   }
}
