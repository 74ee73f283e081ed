/*
 * Runnable that holds a name, an equip slot array and a label and, when run, passes all three
 * unchanged to the owning scene's showSlots.
 */
package app.battle;

import app.protocol.EquipSlot;

final class ForwardTask implements Runnable {
   private BattleScene owner;
   private String name;
   private EquipSlot[] params;
   private String label;

   ForwardTask(BattleScene owner, String name, EquipSlot[] params, String label) {
      this.owner = owner;
      this.name = name;
      this.params = params;
      this.label = label;
   }

   @Override
   public final void run() {
      this.owner.showSlots(this.name, this.params, this.label);
   }
}
