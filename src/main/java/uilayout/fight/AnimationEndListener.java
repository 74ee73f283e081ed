/*
 * Marks the owning fight layer busy while an animation runs, and when it ends hides the layer's
 * root view and marks the layer idle again.
 */
package uilayout.fight;

import android.view.View;
import android.view.animation.Animation;

import com.lanmera.MainActivity;

final class AnimationEndListener implements Animation.AnimationListener {
   private MonsterFightLayer owner;

   AnimationEndListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      MainActivity.sleepFrame();
      this.owner.rootView.setVisibility(View.GONE);
      this.owner.ready = false;
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      // While ready is true, SkillClickListener ignores clicks.
      this.owner.ready = true;
   }
}
