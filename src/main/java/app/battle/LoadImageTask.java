/*
 * Runnable that asks the owner's game activity to show a confirm dialog with the stored text,
 * handing it the stored callback.
 */
package app.battle;

import org.obvorio.framework.android.game.a.a_2;

final class LoadImageTask implements Runnable {
   private BattleScene owner;
   private a_2 callback;
   private String name;

   LoadImageTask(BattleScene owner, a_2 callback, String name) {
      this.owner = owner;
      this.callback = callback;
      this.name = name;
   }

   @Override
   public final void run() {
      this.owner.game.activity.showConfirmDialog(this.callback, this.name);
   }
}
