package uilayout.pet;

import android.view.View;

/**
 * Forwards each click to BathePetPage.showSpendMoneyDialog for the page that created it.
 */
final class ToggleClickListener implements View.OnClickListener {
    private BathePetPage owner;

    ToggleClickListener(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        BathePetPage.showSpendMoneyDialog(owner);
    }
}
