/*
 * Click handler that closes the RankingPage it was built with, whatever view was clicked.
 */
package uilayout;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
   private RankingPage page;

   ActionClickListener2(RankingPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      this.page.close();
   }
}
