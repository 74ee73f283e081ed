/*
 * Runnable that only calls hideMonster on its fight layer.
 */
package uilayout.fight;

final class RefreshRunnable implements Runnable {
   private MonsterFightLayer owner;

   RefreshRunnable(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.hideMonster();
   }
}
