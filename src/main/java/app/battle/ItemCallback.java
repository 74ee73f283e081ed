/*
 * Callback whose a() opens the owner's group at the index read from the stored reference at call
 * time, not at construction; b() does nothing.
 */
package app.battle;

import org.obvorio.framework.android.game.a.a_2;

final class ItemCallback implements a_2 {
   private BattleScene owner;
   private SceneRef item;

   ItemCallback(BattleScene owner, SceneRef item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void a() {
      this.owner.openGroup(this.item.index);
   }

   @Override
   public final void b() {
   }
}
