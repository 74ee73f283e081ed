package uilayout;

import android.view.View;

/**
 * Return button of the exchange screen. It calls page.goBack.
 */
final class ReturnClickListener implements View.OnClickListener {
   private ExchangeScreen page;

   ReturnClickListener(ExchangeScreen page) {
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      this.page.goBack();
   }
}
