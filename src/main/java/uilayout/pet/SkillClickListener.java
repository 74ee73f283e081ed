package uilayout.pet;

import android.view.View;

final class SkillClickListener implements View.OnClickListener {
    private SkillPanelRebuildTask owner;
    private int index;

    SkillClickListener(SkillPanelRebuildTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Ignores the click when the selected card has no skill or this slot's count is zero.
        if (owner.panel.selectedCard.getSkill() == null) {
            return;
        }
        if (owner.panel.skills[index].count == 0) {
            return;
        }
        owner.panel.showPage(index);
    }
}
