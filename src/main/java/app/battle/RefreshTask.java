/*
 * Runnable that updates two views of a pet page from the owner's pollCount, then selects index
 * zero in the scene.
 */
package app.battle;

import uilayout.PetPage;

final class RefreshTask implements Runnable {
   private BattleScene owner;
   private PetPage view;

   RefreshTask(BattleScene owner, PetPage view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void run() {
      // pollCount is read when the task runs, not when it is created.
      this.view.showPage(this.owner.pollCount);
      this.view.showPage3(this.owner.pollCount);
      this.owner.selectIndex(0);
   }
}
