/*
 * Checkbox listener for StoreBuyView's filter. Checking its box unchecks boxes one, two and three
 * and sets filterMode to 3. Unchecking resets filterMode to -1 only while it is still 3.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class MaxCheckListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    MaxCheckListener(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            owner.checkBoxTwo.setChecked(false);
            owner.checkBoxOne.setChecked(false);
            owner.checkBoxThree.setChecked(false);
            owner.filterMode = 3;
        } else if (owner.filterMode == 3) {
            owner.filterMode = -1;
        }
    }
}
