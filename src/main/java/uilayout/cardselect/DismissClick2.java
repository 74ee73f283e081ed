/*
 * Click handler for StoreBuyView dialogs that dismisses the dialog passed to its constructor on
 * every click.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

final class DismissClick2 implements View.OnClickListener {
    private StoreBuyView owner;

    private Dialog dialog;

    DismissClick2(StoreBuyView storeBuyView, Dialog dialog) {
        super();
        owner = storeBuyView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
