package uilayout.pet;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private PetEquipForgeScreen owner;

    CancelClickListener(PetEquipForgeScreen owner) {
        this.owner = owner;
    }

    /**
     * Hides the owning PetEquipForgeScreen; no other state changes.
     */
    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
