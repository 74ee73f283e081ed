/*
 * Click handler that moves one free point from lifeBonus into elementBonus and updates three
 * labels. elementBonus is also shown as a percentage, so 4 gives "+4%".
 */
package uilayout;

import android.view.View;

final class SkillAddListener implements View.OnClickListener {

    private PetPage owner;

    SkillAddListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        if (owner.lifeBonus > 0) {
            owner.lifeBonus--;
            owner.elementBonus++;
            owner.valueOne.setText("" + (int) owner.elementBonus);
            owner.valueFive.setText("" + (int) owner.lifeBonus);
            owner.valueSeven.setText("+" + (int) owner.elementBonus + "%");
        }
    }
}
