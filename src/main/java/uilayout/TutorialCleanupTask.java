/*
 * UI-thread cleanup for a TutorialPage. If the page is showing, it marks it hidden, resets the
 * battle scene's mission and match ids to -1, and removes its root view; mission 1102 also sets
 * the page's finished flag. In every case it then stops any running arrow animations and hides the
 * arrow views, plus the highlight button for step 2.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

import app.battle.BattleScene;

final class TutorialCleanupTask implements Runnable {
   private TutorialPage page;

   TutorialCleanupTask(TutorialPage page) {
      this.page = page;
   }

   @Override
   public final void run() {
      if(this.page.isShowing) {
         this.page.isShowing = false;
         // The mission id is checked before it is cleared on the next lines, so this order
         // matters.
         if(BattleScene.missionId == 1102) {
            this.page.finished = true;
         }

         BattleScene.missionId = -1;
         BattleScene.matchIndex = -1;
         GameScreen.instance.activity.removeView(this.page.rootView);
      }

      if(this.page.arrowAnim != null && this.page.arrowAnim.isRunning()) {
         this.page.arrowAnim.stop();
      }

      if(this.page.secondArrowAnim != null && this.page.secondArrowAnim.isRunning()) {
         this.page.secondArrowAnim.stop();
      }

      if(this.page.step == 2 && this.page.highlightButton != null) {
         this.page.highlightButton.setVisibility(View.INVISIBLE);
      }

      if(this.page.arrowView != null) {
         this.page.arrowView.setVisibility(View.GONE);
      }

      if(this.page.secondArrowView != null) {
         this.page.secondArrowView.setVisibility(View.INVISIBLE);
      }

   }
}
