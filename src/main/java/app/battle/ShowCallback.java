/*
 * Callback that asks the owning scene to send a flag request with value 1 when a() is called.
 */
package app.battle;

import org.obvorio.framework.android.game.a.a_2;

final class ShowCallback implements a_2 {
   private BattleScene owner;

   ShowCallback(BattleScene owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      this.owner.sendFlagRequest(1);
   }

   @Override
   public final void b() {
   }
}
