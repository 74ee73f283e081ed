/*
 * Click handler that only dismisses the dialog it holds; the stored ToolsPanel owner is not read
 * when the click arrives.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClick implements View.OnClickListener {
    private Dialog dialog;
    private ToolsPanel owner;

    DialogDismissClick(ToolsPanel owner2, Dialog dialog2) {
        this.owner = owner2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
