package uilayout.pet;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private PetPage owner;

    CancelClickListener(PetPage owner) {
        this.owner = owner;
    }

    /**
     * Hides the owning PetPage; no other state changes.
     */
    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
