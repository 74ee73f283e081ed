/*
 * Closes the given dialog on click; the StoreBuyView it is handed is stored but not used.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2  implements View.OnClickListener {
    private Dialog dialog;
    private StoreBuyView owner;

    DismissClickListener2(StoreBuyView view, Dialog dialog) {

        this.owner = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
