/*
 * Plays fadeOutAnim on the MonsterFightLayer root view; visibility is not changed here.
 */
package uilayout.fight;

final class StartFightAnimationRunnable implements Runnable {
   private MonsterFightLayer owner;

   StartFightAnimationRunnable(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.rootView.startAnimation(this.owner.fadeOutAnim);
   }
}
