/*
 * Click handler that closes the ExchangeScreen it was built with, ignoring which view was clicked.
 */
package uilayout;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
   private ExchangeScreen page;

   CancelClickListener2(ExchangeScreen page) {
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      this.page.close();
   }
}
