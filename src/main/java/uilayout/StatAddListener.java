/*
 * Moves one free point from lifeBonus into reduceRate when any are left. Each point counts as 0.5
 * percent, so a reduceRate of 3 shows "-1.5%".
 */
package uilayout;

import android.view.View;

final class StatAddListener implements View.OnClickListener {

    private PetPage owner;

    StatAddListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        if (owner.lifeBonus > 0) {
            owner.lifeBonus--;
            owner.reduceRate++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
            owner.valueThree.setText("" + (int) owner.reduceRate);
            owner.valueSixtySix.setText("-" + 0.5 * owner.reduceRate + "%");
        }
    }
}
