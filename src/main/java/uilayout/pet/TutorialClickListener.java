/*
 * Selects slot index in the owning PetDrillPanel, then reports petIconContainer, not the clicked
 * view, to the tutorial manager, so the selection is made before the tutorial hears of it.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class TutorialClickListener implements View.OnClickListener {
    private PetDrillPanel owner;
    private int index;

    TutorialClickListener(PetDrillPanel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        owner.setSelectedIndex(index);
        TutorialManager.getInstance().onFocusClicked(owner.petIconContainer);
    }
}
