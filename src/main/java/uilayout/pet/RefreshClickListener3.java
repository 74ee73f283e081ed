/*
 * Click handler that asks the game activity to refresh its view. The drill panel it holds plays no
 * part in the click.
 */
package uilayout.pet;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener {
    RefreshClickListener3(PetDrillPanel panel) {
        this.owner = panel;
    }

    private PetDrillPanel owner;

    @Override
    public final void onClick(View source) {
        com.lanmera.GameScreen.instance.activity.refreshView();
    }
}
