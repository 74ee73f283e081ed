/*
 * Holds the three text views of one daily box list row.
 */
package uilayout.worldmap;

import android.widget.TextView;

final class DailyBoxItemHolder {
   TextView countText;
   TextView levelText;
   TextView titleText;
   private DailyBoxView owner;
   DailyBoxItemHolder(DailyBoxView owner) {
      this.owner = owner;
   }
}
