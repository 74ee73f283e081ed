package uilayout;

import android.view.View;

final class LevelRemoveListener implements View.OnClickListener {

    private PetInfoView owner;

    LevelRemoveListener(PetInfoView petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        // Moves one point from resistBonus back to lifeBonus, never going below
        // baseStats.minResist.
        if (owner.resistBonus > owner.baseStats.minResist) {
            owner.resistBonus--;
            owner.lifeBonus++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
        }
    }
}
