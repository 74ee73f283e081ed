/*
 * Click handler that calls hide, rather than close, on its RankingPage; the clicked view is
 * ignored.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class CloseClickListener3 implements View.OnClickListener {
   private RankingPage page;

   CloseClickListener3(RankingPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      page.hide();
   }
}
