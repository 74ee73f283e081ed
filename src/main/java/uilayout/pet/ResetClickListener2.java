/*
 * Hands the owner's current state back to onSelected, so each click repeats the selection for that
 * same state.
 */
package uilayout.pet;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
    private PetConfigLayout owner;

    ResetClickListener2(PetConfigLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Re-enters the current tab.
        owner.onSelected(owner.state);
    }
}
