/*
 * Shows and selects the monster at a fixed index, ignoring clicks while the animation listeners
 * hold the ready flag. It also notifies the tutorial and hides any mission tip attached to the
 * view.
 */
package uilayout.fight;

import android.view.View;

import tutorial.TutorialManager;
import uilayout.task.MissionTipsView;

final class SkillClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;
   private int index;

   SkillClickListener(MonsterFightLayer owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      if(!this.owner.ready) {
         this.owner.showMonster(this.index);
         this.owner.selectMonster(this.index);
         TutorialManager.getInstance().onFocusClicked(view);
         MissionTipsView.getInstance().hideIfAttached(view);
      }
   }
}
