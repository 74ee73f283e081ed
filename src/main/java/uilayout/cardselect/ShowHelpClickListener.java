/*
 * Click handler that opens NumberKeyboard for the panel's numberEdit field, which is read at click
 * time rather than at construction.
 */
package uilayout.cardselect;

import android.view.View;

import uilayout.NumberKeyboard;

final class ShowHelpClickListener implements View.OnClickListener {
    private StoreBuyPanel owner;

    ShowHelpClickListener(StoreBuyPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NumberKeyboard.showKeyboard(this.owner.numberEdit);
    }
}
