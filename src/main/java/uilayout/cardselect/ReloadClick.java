package uilayout.cardselect;

import android.view.View;

final class ReloadClick implements View.OnClickListener {
    private StoreBuyView owner;

    ReloadClick(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    /**
     * Bound to the store buy exit button; closes the view.
     */
    @Override
    public final void onClick(final View view) {
        owner.close();
    }
}
