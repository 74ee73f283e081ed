/*
 * Moves a StoreBuyView forward one page. It shows the page from the goods already loaded when
 * enough remain, and otherwise requests the next group of five pages from the controller.
 */
package uilayout.cardselect;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    private StoreBuyView owner;

    NextPageClickListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.goods != null && this.owner.goods.length != 0) {
            // Counts the goods left after the current page within the loaded group, where
            // currentPage - pageGroup*5 is the page's place in that group. For example, 12 goods,
            // pageSize 6 and page 2 of group 0 leave 0, so the next group is fetched.
            int remaining = this.owner.goods.length - (this.owner.currentPage - this.owner.pageGroup * 5) * this.owner.pageSize;
            if (remaining > 0) {
                this.owner.currentPage++;
                this.owner.sendRefreshMessage();
                return;
            }
            if (this.owner.currentPage < this.owner.totalPages) {
                // viewMode 1 requests the unfiltered list and 2 the filtered, sorted one; any
                // other mode does nothing, and the page is only advanced after the request.
                switch (this.owner.viewMode) {
                    case 1:
                        this.owner.pageGroup++;
                        com.lanmera.GameScreen.controller.requestGoodsByPage(0, this.owner.pageGroup);
                        this.owner.currentPage++;
                        break;
                    case 2:
                        this.owner.pageGroup++;
                        com.lanmera.GameScreen.controller.requestGoodsFiltered(this.owner.filterMode, this.owner.sortMode, this.owner.pageGroup);
                        this.owner.currentPage++;
                        break;
                }
            }
        }
    }
}
