/*
 * List item handler that passes the clicked row's position to its RankingPage's showRank; the view
 * and id arguments are ignored.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemListener implements AdapterView.OnItemClickListener {
   private RankingPage page;

   SelectItemListener(RankingPage page) {
      this.page = page;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
      this.page.showRank(position);
   }
}
