/*
 * Hides the BathePetPage passed in at construction whenever the bound view is clicked; nothing
 * else happens.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class CloseClickListener2 implements View.OnClickListener {
    private BathePetPage owner;

    CloseClickListener2(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
    }
}
