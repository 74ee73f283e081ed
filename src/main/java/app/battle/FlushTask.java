/*
 * Runnable that hides the shared composer returned by MailComposer.getInstance() when run.
 */
package app.battle;

import uilayout.mail.MailComposer;

final class FlushTask implements Runnable {
   private BattleScene owner;

   FlushTask(BattleScene owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      MailComposer.getInstance().hide();
   }
}
