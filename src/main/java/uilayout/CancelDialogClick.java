/*
 * Click handler that only dismisses the dialog it was given; the ToolsPanel owner is stored but
 * never read in onClick.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClick implements View.OnClickListener {
    private Dialog dialog;
    private ToolsPanel owner;

    CancelDialogClick(ToolsPanel owner2, Dialog dialog2) {
        this.owner = owner2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
