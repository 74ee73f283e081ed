/*
 * Runnable that calls show() on the rewards panel it was constructed with.
 */
package app.battle;

import uilayout.task.RewardsPanel;

final class RunAiTask implements Runnable {
   private BattleScene owner;
   private RewardsPanel task;

   RunAiTask(BattleScene owner, RewardsPanel task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.show();
   }
}
