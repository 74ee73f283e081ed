/*
 * Fills the fight result panel on the UI thread. It sets the tips text, clears the item list, and
 * then adds one view per item built by createFightResultItem.
 */
package uilayout.encouragement;

import android.view.View;

import app.protocol.EquipSlot;

final class ShowResultRunnable implements Runnable {
   private FightResultUi ui;
   private String text;
   private EquipSlot[] items;

   ShowResultRunnable(FightResultUi ui, String text, EquipSlot[] items) {
      this.ui = ui;
      this.text = text;
      this.items = items;
   }

   @Override
   public final void run() {
      this.ui.tipsText.setText(this.text);
      this.ui.infoList.removeAllViews();
      // A null or empty items array leaves the list empty, but the tips text is still updated
      // above.
      if (this.items != null && this.items.length != 0) {
         int i = 0;

         for(int length = this.items.length; i < length; ++i) {
            EquipSlot item = this.items[i];
            // Result items get no result panel.
            View view = this.ui.createFightResultItem(item, null);
            this.ui.infoList.addView(view);
         }

      }
   }
}
