/*
 * Reports each click to the tutorial manager first, then equips the owner's selected card, but
 * only when the owner's cards array is not empty.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class ActionClickListener implements View.OnClickListener {
    private PetConfigLayout owner;

    ActionClickListener(PetConfigLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TutorialManager.getInstance().onFocusClicked(v);
        if (owner.cards.length != 0) {
            owner.equipSelectedCard();
        }
    }
}
