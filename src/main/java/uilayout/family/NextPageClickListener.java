/*
 * Moves the family list forward one page, using cached data or asking the server for the next
 * group of five pages.
 */
package uilayout.family;

import android.view.View;

import com.lanmera.GameScreen;

final class NextPageClickListener implements View.OnClickListener {
    private FamilyPage page;

    NextPageClickListener(FamilyPage familyPage) {
        this.page = familyPage;
    }

    @Override
    public final void onClick(View v) {
        if (page.families != null && page.families.length != 0) {
            // Example: with 23 families cached, pageSize 5, currentPage 3 and pageGroup 0, 23 -
            // 3*5 = 8 > 0, so currentPage becomes 4 without any request. Otherwise, if currentPage
            // is below pageCount, the next group is requested.
            if (page.families.length - (page.currentPage - (page.pageGroup * 5)) * page.pageSize > 0) {
                page.currentPage++;
                page.releaseTask();
            } else if (page.currentPage < page.pageCount) {
                page.pageGroup++;
                GameScreen.instance.controller.sendPageRequest(page.pageGroup);
                page.currentPage++;
            }
        }
    }
}
