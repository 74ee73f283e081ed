/*
 * Hides the quicken UI it was built with when its view is clicked, leaving all closing behaviour
 * to that UI's hide.
 */
package uilayout.pet;

import android.view.View;

final class PetBirthReturnClickListener implements View.OnClickListener {
    private PetQuickenUi owner;

    PetBirthReturnClickListener(PetQuickenUi ui) {
        this.owner = ui;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
