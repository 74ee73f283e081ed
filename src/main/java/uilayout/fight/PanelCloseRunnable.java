/*
 * Hides the result panel; CountdownRunnable2 posts it to the UI thread once the countdown ends.
 */
package uilayout.fight;

final class PanelCloseRunnable implements Runnable {
   private FightResultPanel owner;

   PanelCloseRunnable(FightResultPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.hide();
   }
}
