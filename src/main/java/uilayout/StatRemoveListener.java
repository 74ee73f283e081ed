package uilayout;

import android.view.View;

final class StatRemoveListener implements View.OnClickListener {

    private PetPage owner;

    StatRemoveListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        // Moves one point from reduceRate back to lifeBonus, never going below
        // the value stored in roleData.intl.
        if (owner.reduceRate > owner.roleData.intl) {
            owner.reduceRate--;
            owner.lifeBonus++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
            owner.valueThree.setText("" + (int) owner.reduceRate);
            // Each point is worth half a percent, so 7 points shows "-3.5%".
            owner.valueSixtySix.setText("-" + 0.5 * owner.reduceRate + "%");
        }
    }
}
