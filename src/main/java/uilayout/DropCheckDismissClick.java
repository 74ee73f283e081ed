package uilayout;

import android.app.Dialog;
import android.view.View;

final class DropCheckDismissClick implements View.OnClickListener {
    private Dialog dialog;
    private ToolsPanel owner;

    DropCheckDismissClick(ToolsPanel owner2, Dialog dialog2) {
        this.owner = owner2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses only when confirmSale returns true. A false result keeps the dialog
        // open.
        if (this.owner.confirmSale()) {
            this.dialog.dismiss();
        }
    }
}
