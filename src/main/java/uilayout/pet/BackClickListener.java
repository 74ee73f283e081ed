/*
 * Hides the owning PetConfigLayout on each click; the clicked view itself is not used.
 */
package uilayout.pet;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private PetConfigLayout owner;

    BackClickListener(PetConfigLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
