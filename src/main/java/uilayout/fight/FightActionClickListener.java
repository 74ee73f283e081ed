/*
 * Click listener that chooses a request from the owner's petIndex: 1 calls sendPetRequest(mode), 2
 * calls requestAction(14, mode), and any other value sends nothing. mode is read at click time.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

final class FightActionClickListener implements View.OnClickListener {
    private PetComparisonView owner;

    FightActionClickListener(PetComparisonView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.petIndex == 1) {
            GameScreen.instance.worldScene.sendPetRequest(owner.mode);
        } else if (owner.petIndex == 2) {
            GameScreen.instance.worldScene.requestAction(14, owner.mode);
        }
    }
}
