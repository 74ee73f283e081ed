/*
 * Click handler that calls showSaleDialog on the StoreBuyView it was built with, whichever view
 * was clicked.
 */
package uilayout.cardselect;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private StoreBuyView owner;

    RefreshClickListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showSaleDialog();
    }
}
