/*
 * Sends a pet action for the owner's pet id and selectedAttr with flag 0; the listener in
 * SendClickListener sends the same action with 1.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class SendZeroClickListener implements View.OnClickListener {
    private PetDrillPanel owner;

    SendZeroClickListener(PetDrillPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.worldScene.sendPetAction(owner.getPetId(), owner.selectedAttr, (byte)0);
    }
}
