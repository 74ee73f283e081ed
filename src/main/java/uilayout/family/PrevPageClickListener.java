/*
 * Moves the family list back one page, never going below page 1.
 */
package uilayout.family;

import android.view.View;

import com.lanmera.GameScreen;

final class PrevPageClickListener implements View.OnClickListener {
    private FamilyPage page;

    PrevPageClickListener(FamilyPage familyPage) {
        this.page = familyPage;
    }

    @Override
    public final void onClick(View v) {
        if (page.currentPage > 1) {
            page.currentPage--;
            // The page stays in cached data unless the new page number is a multiple of 5 and
            // pageGroup is above 0. For example, going from page 6 to page 5 in group 1 steps back
            // to group 0 and requests it.
            if (page.currentPage % 5 != 0 || page.pageGroup <= 0) {
                page.releaseTask();
                return;
            }
            page.pageGroup--;
            GameScreen.instance.controller.sendPageRequest(page.pageGroup);
        }
    }
}
