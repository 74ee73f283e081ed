/*
 * On click, sends a quicken request with the owning UI's useItemNum, read at click time, and the
 * byte 1.
 */
package uilayout.pet;

import android.view.View;

final class PetBirthUseClickListener implements View.OnClickListener {
    private PetQuickenUi owner;

    PetBirthUseClickListener(PetQuickenUi ui) {
        this.owner = ui;
    }

    @Override
    public final void onClick(View v) {
        com.lanmera.GameScreen.worldScene.sendQuicken(owner.useItemNum, (byte) 1);
    }
}
