/*
 * On click, calls the static FamilyPage.joinSelectedFamily with the page captured when the
 * listener was built.
 */
package uilayout.family;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private FamilyPage page;

    BackClickListener(FamilyPage familyPage) {
        this.page = familyPage;
    }

    @Override
    public final void onClick(View v) {
        FamilyPage.joinSelectedFamily(page);
    }
}
