/*
 * Holds only the PetEquipForgeScreen given at construction and acts on nothing else when clicked.
 */
package uilayout.pet;

import android.view.View;

final class EndClickListener implements View.OnClickListener {
    private PetEquipForgeScreen owner;

    EndClickListener(PetEquipForgeScreen owner) {
        this.owner = owner;
    }

    /**
     * Hides the owning PetEquipForgeScreen on any click.
     */
    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
