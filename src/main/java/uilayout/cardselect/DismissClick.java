/*
 * Click handler that dismisses the dialog given at construction whenever the view it is bound to
 * is clicked.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

final class DismissClick implements View.OnClickListener {
    private MarketView market;

    private Dialog dialog;

    DismissClick(MarketView marketView, Dialog dialog) {
        market = marketView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
