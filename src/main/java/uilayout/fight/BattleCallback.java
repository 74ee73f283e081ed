package uilayout.fight;

final class BattleCallback implements org.obvorio.framework.android.game.a.a_2 {
   private MonsterFightLayer owner;

   BattleCallback(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Accept: stops the timer and the series and closes the timer dialog.
      MonsterFightLayer.stopTimer(this.owner);
      this.owner.stopSeries();
      this.owner.timerDialog.dismiss();
   }

   @Override
   public final void b() {
      // Cancel stops the timer unless a pause has set timerCancelled.
      if(!this.owner.timerCancelled) {
         MonsterFightLayer.stopTimer(this.owner);
      }
   }
}
