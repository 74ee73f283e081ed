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
      // the progress indicator is shown only when no load is already in progress; hide() clears it
      if(!GameScreen.activity.isLoading()) {
         GameScreen.activity.setLoading(true);
         this.owner.changed = true;
      }

   }
}
