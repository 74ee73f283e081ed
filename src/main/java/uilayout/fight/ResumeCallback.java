/*
 * Implements a_2: a() prepares the owning page's fight, sends fight flag 0 for the current seed
 * name, then marks the page confirmed; b() does nothing.
 */
package uilayout.fight;

import app.battle.BattleScene;
import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a_2;

final class ResumeCallback implements a_2 {
   private PveInfoPage owner;

   ResumeCallback(PveInfoPage page) {
      this.owner = page;
   }

   @Override
   public final void a() {
      this.owner.prepareFight();
      GameScreen.instance.controller.sendFightFlag(BattleScene.currentSeedName(), (byte)0);
      PveInfoPage.setConfirmed(this.owner, true);
   }

   @Override
   public final void b() {
   }
}
