/*
 * Each instance is bound to one zero-based index. A click stores that index plus one in the
 * panel's selectedAttr and refreshes the selection display.
 */
package uilayout.pet;

import android.view.View;

final class LevelSelectListener implements View.OnClickListener {
    LevelSelectListener(PetDrillPanel panel, int index) {
        this.owner = panel;
        this.index = index;
    }

    private PetDrillPanel owner;
    private int index;

    @Override
    public final void onClick(View source) {
        // For example, index 0 gives selectedAttr 1.
        owner.selectedAttr = (byte) (index + 1);
        owner.refreshAttrSelection();
        return;
    }
}
