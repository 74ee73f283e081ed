/*
 * Makes the MonsterFightLayer root view visible before it starts fadeInAnim, so the fade plays on
 * a view that is shown.
 */
package uilayout.fight;

import android.view.View;

final class ShowFightAnimationRunnable implements Runnable {
   private MonsterFightLayer owner;

   ShowFightAnimationRunnable(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.rootView.setVisibility(View.VISIBLE);
      this.owner.rootView.startAnimation(this.owner.fadeInAnim);
   }
}
