/*
 * Makes the clicked row the only highlighted child of owner.listLayout and stores that row's tag
 * as owner.selectedId. The clicked view must carry an Integer tag for the cast to succeed.
 */
package uilayout.pet;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
    private PetEquipForgeScreen owner;

    SelectItemClickListener(PetEquipForgeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < owner.listLayout.getChildCount(); i++) {
            owner.listLayout.getChildAt(i).setBackgroundColor(0xffffff);
        }
        v.setBackgroundColor(0xff808080);
        owner.selectedId = ((Integer)v.getTag()).intValue();
    }
}
