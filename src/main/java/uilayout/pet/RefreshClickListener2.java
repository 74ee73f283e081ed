/*
 * Each click calls showTouchInfo on the BathePetPage that created this listener.
 */
package uilayout.pet;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
    private BathePetPage owner;

    RefreshClickListener2(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showTouchInfo();
    }
}
