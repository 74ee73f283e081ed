/*
 * Handles the ready flag like AnimationEndListener but leaves the layer visible, so ready is true
 * only between the animation's start and end, and SkillClickListener clicks are blocked in that
 * span.
 */
package uilayout.fight;

import android.view.animation.Animation;

final class AnimationStartListener2 implements Animation.AnimationListener {
   private MonsterFightLayer owner;

   AnimationStartListener2(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.owner.ready = false;
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      this.owner.ready = true;
   }
}
