package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * Shows the shared PetPromotedFailPanel, which getInstance creates on first use.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private PetEquipPromotedUi owner;

    ConfirmClickListener(PetEquipPromotedUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.activity.showPage(PetPromotedFailPanel.getInstance());
    }
}
