/*
 * Moves a StoreBuyView back one page. It refetches the previous five-page group when the step
 * crosses a group boundary, and otherwise just redraws.
 */
package uilayout.cardselect;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
    private StoreBuyView owner;

    PrevPageClickListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.currentPage > 1) {
            owner.currentPage--;
            // Pages 5, 10 and 15 end a group. For example, going from page 6 to 5 leaves group 1,
            // so group 0 is requested in viewMode 1 or 2 and the redraw is skipped.
            if (owner.currentPage % 5 == 0) {
                switch (owner.viewMode) {
                    case 1:
                        if (owner.pageGroup > 0) {
                            owner.pageGroup--;
                            com.lanmera.GameScreen.controller.requestGoodsByPage(0, owner.pageGroup);
                            return;
                        }
                        break;
                    case 2:
                        if (owner.pageGroup > 0) {
                            owner.pageGroup--;
                            com.lanmera.GameScreen.controller.requestGoodsFiltered(owner.filterMode, owner.sortMode, owner.pageGroup);
                            return;
                        }
                        break;
                }
            }
            owner.sendRefreshMessage();
        }
    }
}
