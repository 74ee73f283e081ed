package uilayout.pet;

import android.view.View;

final class OpenPanelClickListener implements View.OnClickListener {
    OpenPanelClickListener(PetDrillPanel panel) {
        this.owner = panel;
    }

    private PetDrillPanel owner;

    @Override
    public final void onClick(View source) {
        PetDrillConvertScreen targetUI;
        // A screen is fetched from getInstance() on every click and passed straight to showScreen.
        targetUI = PetDrillConvertScreen.getInstance();
        com.lanmera.GameScreen.instance.activity.showScreen(targetUI);
    }
}
