/*
 * Swaps which of the drill panel's two attribute tables is visible on each click. It also sets the
 * toggle button's image to the label for the table that is now hidden.
 */
package uilayout.pet;

import android.view.View;

import com.xgame91.R;

final class AttrToggleClickListener implements View.OnClickListener {
    AttrToggleClickListener(PetDrillPanel panel) {
        this.owner = panel;
    }

    private PetDrillPanel owner;

    @Override
    public final void onClick(View source) {
        // Only VISIBLE counts as shown, so a baseTable that is GONE or INVISIBLE takes the else
        // branch and is made visible again.
        if (owner.baseTable.getVisibility() == View.VISIBLE) {
            owner.baseTable.setVisibility(View.GONE);
            owner.specialTable.setVisibility(View.VISIBLE);
            owner.teshushuxinhBut.setImageResource(R.drawable.btn_text_jibenshuxing);
            return;
        } else {
            owner.baseTable.setVisibility(View.VISIBLE);
            owner.specialTable.setVisibility(View.GONE);
            owner.teshushuxinhBut.setImageResource(R.drawable.btn_text_teshushuxing);
            return;
        }
    }
}
