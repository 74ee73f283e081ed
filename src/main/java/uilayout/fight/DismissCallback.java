/*
 * Implements a_2: a() calls the static PveInfoPage.exitFight(), and b() takes no action.
 */
package uilayout.fight;

import org.obvorio.framework.android.game.a.a_2;

final class DismissCallback implements a_2 {
   private PveInfoPage owner;

   DismissCallback(PveInfoPage page) {
      this.owner = page;
   }

   @Override
   public final void a() {
      PveInfoPage.exitFight();
   }

   @Override
   public final void b() {
   }
}
