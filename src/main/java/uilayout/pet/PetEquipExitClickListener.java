/*
 * Hides the equipment screen it was built with whenever its view is clicked, with no other action.
 */
package uilayout.pet;

import android.view.View;

final class PetEquipExitClickListener implements View.OnClickListener {
    private PetEquipMakeScreen owner;

    PetEquipExitClickListener(PetEquipMakeScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
