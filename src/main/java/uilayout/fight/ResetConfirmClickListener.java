/*
 * Click listener that hides the owning CardConfigPanel and then sends CardResetPage's skip, a
 * single -1 id, for the current battle.
 */
package uilayout.fight;

import android.view.View;

final class ResetConfirmClickListener implements View.OnClickListener {
    private CardConfigPanel owner;

    ResetConfirmClickListener(CardConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
        CardResetPage.getInstance();
        CardResetPage.sendSkip();
    }
}
