/*
 * Selects card index in a PetConfigLayout: passiveMode is already true when selectCard runs, and
 * releaseTask is called last.
 */
package uilayout.pet;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
    private PetConfigLayout owner;
    private int index;

    ChoiceClickListener(PetConfigLayout owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        owner.passiveMode = true;
        owner.selectCard(index);
        owner.releaseTask();
    }
}
