package uilayout.card;

import com.lanmera.GameScreen;

final class DelayedRefreshTask implements Runnable {
   private CardUpgradePage owner;
   DelayedRefreshTask(CardUpgradePage owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.showFocus();
      this.owner.onShown();
      // only send when no load is already in progress
      if(!GameScreen.activity.isLoading()) {
         GameScreen.activity.setLoading(true);
         CardUpgradePage.fullMeshSend(this.owner, true);
      }

   }
}
