/*
 * Click handler that calls showSaleDialog on the StoreBuyPanel it was built with, whichever view
 * was clicked.
 */
package uilayout.cardselect;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private StoreBuyPanel owner;

    ReloadClickListener(StoreBuyPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showSaleDialog();
    }
}
