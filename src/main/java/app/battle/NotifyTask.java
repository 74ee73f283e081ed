package app.battle;

import app.protocol.ItemSlot;

import uilayout.HeroHallPage;

/**
 * Shows the stored notice as a challenge on the page from HeroHallPage.getInstance().
 */
final class NotifyTask implements Runnable {
   private BattleScene owner;
   private ItemSlot notice;

   NotifyTask(BattleScene owner, ItemSlot notice) {
      this.owner = owner;
      this.notice = notice;
   }

   @Override
   public final void run() {
      HeroHallPage.getInstance().showChallenge(this.notice);
   }
}
