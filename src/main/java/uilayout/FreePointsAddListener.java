/*
 * Click handler that moves one free point from lifeBonus into extraRate and shows the new
 * lifeBonus. Nothing happens when lifeBonus is zero.
 */
package uilayout;

import android.view.View;

final class FreePointsAddListener implements View.OnClickListener {

    private PetPage owner;

    FreePointsAddListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        if (owner.lifeBonus > 0) {
            owner.lifeBonus--;
            owner.extraRate++;
            owner.valueFive.setText("" + (int) owner.lifeBonus);
        }
    }
}
