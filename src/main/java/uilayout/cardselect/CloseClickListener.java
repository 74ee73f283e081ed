/*
 * Click handler that hides the StoreBuyPanel it was built with whenever the bound view is clicked.
 */
package uilayout.cardselect;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private StoreBuyPanel owner;

    CloseClickListener(StoreBuyPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hide();
    }
}
