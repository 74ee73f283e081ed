/*
 * Click handler bound to one card index; a click asks its ExchangeScreen to select that card
 * through selectCard.
 */
package uilayout;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
   private ExchangeScreen page;
   private int index;

   IndexClickListener(ExchangeScreen page, int index) {
      this.page = page;
      this.index = index;
   }

   @Override
   public final void onClick(View v) {
      this.page.selectCard(this.index);
   }
}
