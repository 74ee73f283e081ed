/*
 * Click handler that opens the number keyboard for the owner's dropNumberInput field.
 */
package uilayout;

import android.view.View;

final class SlotButtonClick implements View.OnClickListener {
    private ToolsPanel owner;

    SlotButtonClick(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        NumberKeyboard.showKeyboard(this.owner.dropNumberInput);
    }
}
