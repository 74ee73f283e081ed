/*
 * Checkbox listener for StoreBuyView's sort order. Checking sets sortMode to 0 and unchecks box
 * five. Unchecking sets sortMode to -1 only while it is still 0.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    ModeCheckListener(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            owner.sortMode = 0;
            owner.checkBoxFive.setChecked(false);
        } else if (owner.sortMode == 0) {
            owner.sortMode = -1;
        }
    }
}
