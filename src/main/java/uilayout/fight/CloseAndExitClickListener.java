/*
 * Click listener that closes both of the owning PetComparisonView's monster views and then hides
 * the comparison view itself.
 */
package uilayout.fight;

import android.view.View;

final class CloseAndExitClickListener implements View.OnClickListener {
    private PetComparisonView owner;

    CloseAndExitClickListener(PetComparisonView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.monsterView.close();
        owner.otherMonsterView.close();
        owner.hide();
    }
}
