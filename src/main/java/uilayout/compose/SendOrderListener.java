/*
 * Copies the selected compose item's name and icon into a new EquipSlot and shows it on the fight
 * result page; with no selection, nothing happens.
 */
package uilayout.compose;

import android.view.View;

import app.protocol.ComposeItem;
import app.protocol.EquipSlot;

import uilayout.fight.FightResultPage;

final class SendOrderListener implements View.OnClickListener {
    private ComposePanel owner;

    SendOrderListener(ComposePanel composeView) {

        this.owner = composeView;
    }

    @Override
    public void onClick(View v) {
        ComposeItem item = owner.getSelectedItem();
        if (item != null) {
            EquipSlot equip = new EquipSlot();
            equip.name = item.name;
            equip.icon = item.icon;

            // show the selected item in the result page.
            FightResultPage compose = FightResultPage.getInstance();
            compose.setResult(equip);
            compose.showFirst();
        }
    }


}
