/*
 * Holds the two panels and the icon view of one pet slot, plus the map panel it was made for.
 */
package uilayout.fight;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class PetSlotHolder {
   RelativeLayout leftPanel;
   RelativeLayout rightPanel;
   ImageView icon;
   private PveMapPanel binder;

   PetSlotHolder(PveMapPanel binder) {
      this.binder = binder;
   }
}
