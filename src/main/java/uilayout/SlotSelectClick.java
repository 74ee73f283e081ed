/*
 * Click handler fixed to one card position at construction; each click asks the owner ToolsPanel
 * to select that card.
 */
package uilayout;

import android.view.View;

final class SlotSelectClick implements View.OnClickListener {
    private ToolsPanel owner;
    private int position;

    SlotSelectClick(ToolsPanel owner2, int position2) {
        this.owner = owner2;
        this.position = position2;
    }

    @Override
    public final void onClick(View v) {
        this.owner.selectCard(this.position);
    }
}
