/*
 * Makes the pet box choose filter 0 and clears the other three filter boxes.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class PetCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    PetCheckChangeListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking clears the other boxes before setting mode 0. Unchecking resets to -1 only
        // while mode 0 is active, so a box cleared by another listener leaves that listener's mode
        // alone, since that listener sets its mode after the unchecks.
        if (checked) {
            owner.checkBoxTwo.setChecked(false);
            owner.checkBoxThree.setChecked(false);
            owner.checkBoxFour.setChecked(false);
            owner.filterMode = 0;
        } else if (owner.filterMode == 0) {
            owner.filterMode = -1;
        }
    }
}
