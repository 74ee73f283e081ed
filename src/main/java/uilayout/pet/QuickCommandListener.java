/*
 * On click, tells the game toolbar to select slot 3 with argument 500 and then reloads it. The
 * make screen is not consulted.
 */
package uilayout.pet;

import android.view.View;

final class QuickCommandListener implements View.OnClickListener {
    QuickCommandListener(PetEquipMakeUi ui) {
        this.owner = ui;
    }

    private PetEquipMakeUi owner;

    @Override
    public final void onClick(View source) {
        com.lanmera.GameScreen.instance.toolbar.selectSlot(3, 500);
        com.lanmera.GameScreen.instance.toolbar.reload();
    }
}
