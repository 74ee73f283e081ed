/*
 * One shared panel built from the pet_equip_promoted_fail layout. getInstance creates it on the
 * first call and returns that same object afterwards. onShown adds nothing to the superclass.
 */
package uilayout.pet;

import com.xgame91.R;
import uilayout.CardView;

public final class PetPromotedFailPanel extends CardView {
    private static PetPromotedFailPanel instance;

    public PetPromotedFailPanel() {
        super(R.layout.pet_equip_promoted_fail);
    }

    public static PetPromotedFailPanel getInstance() {
        if (instance == null) {
            instance = new PetPromotedFailPanel();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();
    }
}
