/*
 * Click handler that only dismisses the dialog passed to its constructor, so nothing in that
 * dialog is submitted.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private StoreBuyPanel owner;
    private Dialog dialog;

    DismissClickListener(StoreBuyPanel owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
