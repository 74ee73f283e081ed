/*
 * Runs on the UI thread for EncouragementChoiceUi.showChoices. It stores the new choice list on
 * the panel, then calls showFirst on it.
 */
package uilayout.encouragement;

import app.protocol.EquipSlot;

final class SetChoicesRunnable implements Runnable {
   private EncouragementChoiceUi ui;
   private EquipSlot[] choices;

   SetChoicesRunnable(EncouragementChoiceUi ui, EquipSlot[] choices) {
      this.ui = ui;
      this.choices = choices;
   }

   @Override
   public final void run() {
      this.ui.choices = this.choices;
      this.ui.showFirst();
   }
}
