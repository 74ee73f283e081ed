/*
 * Sends a fight request for the layer's current monster with a last argument of 0, then notifies
 * the tutorial; TimerLoop sends the same request with 1 when its countdown ends.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

import tutorial.TutorialManager;

final class ReportClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   ReportClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.worldScene.requestFight(0, "", this.owner.currentMonster.id, 0);
      TutorialManager.getInstance().onFocusClicked(view);
   }
}
