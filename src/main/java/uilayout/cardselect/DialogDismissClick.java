/*
 * Click handler that closes the dialog handed to its constructor each time the bound view is
 * clicked.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClick implements View.OnClickListener {
    private MarketView market;

    private Dialog dialog;

    DialogDismissClick(MarketView marketView, Dialog dialog) {
        market = marketView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
