/*
 * Hides the fight layer's monster view. Only when the current mission id is in the skill id list
 * and equals 1107 does it also relay out the tutorial page at matchIndex plus the pet count.
 */
package uilayout.fight;

import android.view.View;

import app.battle.BattleScene;
import uilayout.TutorialPage;

final class FightEndClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   FightEndClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.hideMonster();
      int[] skillIds = BattleScene.skillIdList;
      int missionId = BattleScene.missionId;
      boolean contained = false;
      if(BattleScene.containsId(skillIds, missionId)) {
         contained = true;
      }

      if(contained && BattleScene.missionId == 1107) {
         TutorialPage.obtain(BattleScene.matchIndex + BattleScene.petIdList.length).relayout();
      }

   }
}
