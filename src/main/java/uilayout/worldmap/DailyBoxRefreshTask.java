/*
 * Refreshes the daily box description from the selected box, or clears it when nothing is
 * selected, then tells the list adapter that its data changed.
 */
package uilayout.worldmap;

import app.protocol.EventInfo;

final class DailyBoxRefreshTask implements Runnable {
   private DailyBoxView owner;
   DailyBoxRefreshTask(DailyBoxView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      EventInfo selected = DailyBoxView.getSelectedBox(this.owner);

      if(selected == null) {
         this.owner.descText.setText("");
      } else {
         this.owner.descText.setText(selected.desc);
      }

      this.owner.adapter.notifyDataSetChanged();
   }
}
