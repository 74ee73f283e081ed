/*
 * Holds one title view, null until assigned, beside its PetEquipMakeUi.
 */
package uilayout.pet;

import android.widget.TextView;

final class ViewHolderB {
    private PetEquipMakeUi owner;
    TextView titleView;

    ViewHolderB(PetEquipMakeUi owner) {
        this.owner = owner;
    }
}
