/*
 * Runnable that opens a confirm dialog showing the first string, with a LinkClickHandler built on
 * this task; owner and flag are package-visible, unlike args.
 */
package app.battle;

import com.lanmera.GameScreen;

final class StringArrayTask implements Runnable {
   final BattleScene owner;
   private String[] args;
   final boolean flag;

   StringArrayTask(final BattleScene owner, String[] args, boolean flag) {
      this.owner = owner;
      this.args = args;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // A second entry, when present, becomes the scene's player name before the dialog opens;
      // extra entries are ignored, and an empty array throws at args[0].
      if (this.args.length > 1) {
         this.owner.playerName = this.args[1];
      }

      LinkClickHandler handler = new LinkClickHandler(this);
      GameScreen.instance.activity.showConfirmDialog(handler, this.args[0]);
   }
}
