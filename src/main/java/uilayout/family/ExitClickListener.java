/*
 * Closes the given family page through its hide method when the exit button is clicked.
 */
package uilayout.family;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    private FamilyBasePage page;

    ExitClickListener(FamilyBasePage familyBasePage) {
        this.page = familyBasePage;
    }

    @Override
    public final void onClick(View v) {
        page.hide();
    }
}
