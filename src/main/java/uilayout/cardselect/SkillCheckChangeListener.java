/*
 * Makes the skill box choose filter 1 and clears the other three filter boxes.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class SkillCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    SkillCheckChangeListener(StoreBuyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking clears the other boxes before setting mode 1. Unchecking resets to -1 only
        // while mode 1 is active, so a box checked elsewhere keeps its own mode.
        if (checked) {
            owner.checkBoxOne.setChecked(false);
            owner.checkBoxThree.setChecked(false);
            owner.checkBoxFour.setChecked(false);
            owner.filterMode = 1;
        } else if (owner.filterMode == 1) {
            owner.filterMode = -1;
        }
    }
}
