package uilayout.fight;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   RetryClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Asks whether to leave the series on the owning fight layer.
      MonsterFightLayer.confirmExitSeries(this.owner);
   }
}
