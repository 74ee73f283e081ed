/*
 * Checkbox listener for StoreBuyView's sort order. Checking sets sortMode to 1 and unchecks box
 * six. Unchecking sets sortMode to -1 only while it is still 1.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class ModeOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    ModeOneCheckListener(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            owner.sortMode = 1;
            owner.checkBoxSix.setChecked(false);
        } else if (owner.sortMode == 1) {
            owner.sortMode = -1;
        }
    }
}
