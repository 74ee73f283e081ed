/*
 * Bound to one series index at construction. A click forwards that index to
 * PetEquipMakeUi.selectSeries.
 */
package uilayout.pet;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    TabClickListener(PetEquipMakeUi ui, int index) {
        this.owner = ui;
        this.index = index;
    }

    private PetEquipMakeUi owner;
    private int index;

    @Override
    public final void onClick(View source) {
        owner.selectSeries(index);
    }
}
