package uilayout;

import android.view.View;

final class SkillRemoveListener implements View.OnClickListener {

    private PetPage owner;

    SkillRemoveListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        // Moves one point from elementBonus back to lifeBonus, never going below
        // the value stored in roleData.str.
        if (owner.elementBonus > owner.roleData.str) {
            owner.elementBonus--;
            owner.lifeBonus++;
            owner.valueOne.setText("" + (int) owner.elementBonus);
            owner.valueFive.setText("" + (int) owner.lifeBonus);
            // Each point is shown as one percent, matching SkillAddListener.
            owner.valueSeven.setText("+" + (int) owner.elementBonus + "%");
        }
    }
}
