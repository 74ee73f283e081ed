/*
 * Click handler that opens the number keyboard on the owner's saleNumberInput, passing 3 as the
 * length argument.
 */
package uilayout;

import android.view.View;

final class DropOpenClick implements View.OnClickListener {
    private ToolsPanel owner;

    DropOpenClick(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        NumberKeyboard.showKeyboardWithLength(this.owner.saleNumberInput, 3);
    }
}
