/*
 * Forwards a tap on a list row to selectBox with the row's position, which updates the selection
 * and refreshes the description.
 */
package uilayout.worldmap;

import android.view.View;
import android.widget.AdapterView;

final class DailyBoxItemClickListener implements AdapterView.OnItemClickListener {
   private DailyBoxView owner;
   DailyBoxItemClickListener(DailyBoxView owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      this.owner.selectBox(position);
   }
}
