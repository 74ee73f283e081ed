/*
 * Checkbox click handler for an EverydayActivityAdapter row. It stores the inverse of the checked
 * state in the owner item's promptFlag. For entries of type 2 it also calls sendEntrySwitch, with
 * 0 when checked and 1 when unchecked.
 */
package uilayout;

import android.view.View;

import app.protocol.EquipData;
import com.lanmera.GameScreen;

final class ToggleClickListener implements View.OnClickListener {
    private EverydayActivityAdapter adaptor;
    private int index;
    private EquipData info;
    private FriendItemHolder holder;

    ToggleClickListener(EverydayActivityAdapter adapter, FriendItemHolder holder, int position, EquipData data) {
        this.adaptor = adapter;
        this.holder = holder;
        this.index = position;
        this.info = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean checked = this.holder.checkBox.isChecked();
        // Example: a checked box stores promptFlag 0 and an unchecked one stores 1. index must be
        // valid for the owner's items array.
        this.adaptor.owner.items[this.index].promptFlag = (byte) (checked ? 0 : 1);
        if (!checked) {
            if (this.info.type == 2) {
                GameScreen.instance.worldScene.sendEntrySwitch(this.info.id, 1);
            }
        } else if (this.info.type == 2) {
            GameScreen.instance.worldScene.sendEntrySwitch(this.info.id, 0);
        }
    }
}
