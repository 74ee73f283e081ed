package uilayout;

import android.view.View;

/**
 * Exchange button of the exchange screen. It opens the page's amount dialog.
 */
final class ReturnClickListener implements View.OnClickListener {
   private ExchangeScreen page;

   ReturnClickListener(ExchangeScreen page) {
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      this.page.showSaleDialog();
   }
}
