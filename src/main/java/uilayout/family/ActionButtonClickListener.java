/*
 * Forwards a click on one of the page's generated action buttons to FamilyBasePage.onButtonClick,
 * passing the index that button was built with.
 */
package uilayout.family;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
    private int buttonIndex;
    private FamilyBasePage page;

    ActionButtonClickListener(FamilyBasePage familyBasePage, int position) {
        this.page = familyBasePage;
        this.buttonIndex = position;
    }

    @Override
    public final void onClick(View v) {
        page.onButtonClick(buttonIndex);
    }
}
