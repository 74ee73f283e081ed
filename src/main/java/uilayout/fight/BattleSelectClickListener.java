/*
 * Confirm handler on the continuous-fight panel: reads the number typed in fightEdit, passes it to
 * catchMonster on the shared fight layer, sets the static catchPending flag and hides the panel.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.MainActivity;

import tutorial.TutorialManager;

final class BattleSelectClickListener implements View.OnClickListener {
   private ContinuousFightUi owner;

   BattleSelectClickListener(ContinuousFightUi owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      MonsterFightLayer.getInstance().catchMonster(MainActivity.readIntText(this.owner.fightEdit));
      TutorialManager.getInstance().onFocusClicked(view);
      MonsterFightLayer.getInstance();
      MonsterFightLayer.catchPending = true;
      this.owner.hide();
   }
}
