package uilayout;

import android.view.View;

final class StatRemoveListener implements View.OnClickListener {

    private PetInfoView owner;

    StatRemoveListener(PetInfoView petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        // Moves one point from reduceRate back to lifeBonus, never going below
        // baseStats.minReduce.
        if (owner.reduceRate > owner.baseStats.minReduce) {
            owner.reduceRate--;
            owner.lifeBonus++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
            owner.valueThree.setText("" + (int) owner.reduceRate);
            // Each point is worth half a percent, so 7 points shows "-3.5%".
            owner.valueSixtySix.setText("-" + 0.5 * owner.reduceRate + "%");
        }
    }
}
