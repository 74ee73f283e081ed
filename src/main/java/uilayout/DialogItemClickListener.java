/*
 * Click handler for one ListPopup row. It reports that row's "textView" string and its index
 * through ListPopup.notifyResult, then dismisses the popup.
 */
package uilayout;

import android.view.View;

import java.util.HashMap;

final class DialogItemClickListener implements View.OnClickListener {
   private ListPopup panel;
   private int index;

   DialogItemClickListener(ListPopup panel, int id) {
      this.panel = panel;
      this.index = id;
   }

   @Override
   public final void onClick(View v) {
      ListPopup.notifyResult(this.panel, (String)((HashMap)this.panel.items.get(this.index)).get("textView"), this.index);
      this.panel.popup.dismiss();
   }
}
