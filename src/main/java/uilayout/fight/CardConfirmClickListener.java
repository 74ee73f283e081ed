/*
 * Holds the CardConfigPanel passed at construction for its whole life; the panel, not this
 * listener, decides what confirming does.
 */
package uilayout.fight;

import android.view.View;

/**
 * Passes the click to its owner's confirmConfig.
 */
final class CardConfirmClickListener implements View.OnClickListener {
    private CardConfigPanel owner;

    CardConfirmClickListener(CardConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.confirmConfig();
    }
}
