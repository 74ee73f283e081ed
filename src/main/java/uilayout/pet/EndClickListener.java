package uilayout.pet;

import android.view.View;

final class EndClickListener implements View.OnClickListener {
    private PetPage owner;

    EndClickListener(PetPage owner) {
        this.owner = owner;
    }

    /**
     * Hides the owning PetPage on any click.
     */
    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
