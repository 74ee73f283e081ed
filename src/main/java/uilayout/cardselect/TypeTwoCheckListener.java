/*
 * Checkbox listener for StoreBuyView's filter. Checking its box unchecks boxes one, two and four
 * and sets filterMode to 2. Unchecking resets filterMode to -1 only while it is still 2.
 */
package uilayout.cardselect;

import android.widget.CompoundButton;

final class TypeTwoCheckListener implements CompoundButton.OnCheckedChangeListener {
    private StoreBuyView owner;

    TypeTwoCheckListener(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            owner.checkBoxTwo.setChecked(false);
            owner.checkBoxOne.setChecked(false);
            owner.checkBoxFour.setChecked(false);
            owner.filterMode = 2;
        } else if (owner.filterMode == 2) {
            owner.filterMode = -1;
        }
    }
}
