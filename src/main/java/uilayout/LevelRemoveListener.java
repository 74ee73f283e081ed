package uilayout;

import android.view.View;

final class LevelRemoveListener implements View.OnClickListener {

    private PetPage owner;

    LevelRemoveListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        // Moves one point from resistBonus back to lifeBonus, never going below
        // the value stored in roleData.dex.
        if (owner.resistBonus > owner.roleData.dex) {
            owner.resistBonus--;
            owner.lifeBonus++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
        }
    }
}
