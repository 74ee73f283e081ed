/*
 * Sends a pet action for the owner's pet id and selectedAttr with flag 1; the listener in
 * SendZeroClickListener sends the same action with 0.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class SendClickListener implements View.OnClickListener {
    private PetDrillPanel owner;

    SendClickListener(PetDrillPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.worldScene.sendPetAction(owner.getPetId(), owner.selectedAttr, (byte)1);
    }
}
