/*
 * Bound to one slot index at construction. A click forwards that index to PetAdvancedUi.selectPet.
 */
package uilayout.pet;

import android.view.View;

final class SlotClickListener implements View.OnClickListener {
    SlotClickListener(PetAdvancedUi ui, int index) {
        this.owner = ui;
        this.index = index;
    }

    private PetAdvancedUi owner;
    private int index;

    @Override
    public final void onClick(View source) {
        owner.selectPet(index);
    }
}
