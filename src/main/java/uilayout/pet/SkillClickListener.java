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
        // Ignores the click when the slot holds no skill or is empty (id 0); otherwise the slot is
        // selected, which opens its action list.
        if (owner.owner.skills[index] == null) {
            return;
        }
        if (owner.owner.skills[index].id == 0) {
            return;
        }
        owner.owner.setSelectedIndex(index);
    }
}
