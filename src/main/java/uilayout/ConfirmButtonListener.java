/*
 * Click handler that hides the SysOptionPanel it was created for by calling its hide().
 */
package uilayout;

import android.view.View;

final class ConfirmButtonListener implements View.OnClickListener {

    private SysOptionPanel owner;

    ConfirmButtonListener(SysOptionPanel panel) {
        owner = panel;
    }

    public final void onClick(View view) {
        owner.hide();
    }
}
