/*
 * Callback that sends the owning scene's list request when a() is called; b() is left empty.
 */
package app.battle;

import org.obvorio.framework.android.game.a.a_2;

final class OnFinishCallback implements a_2 {
   private BattleScene owner;

   OnFinishCallback(BattleScene owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      this.owner.sendListRequest();
   }

   @Override
   public final void b() {
   }
}
