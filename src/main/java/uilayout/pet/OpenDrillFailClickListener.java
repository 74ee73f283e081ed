/*
 * Opens the shared DrillFailPanel with its title hidden. The panel re-applies the flag on each
 * show, so the title stays hidden until something calls setTitleHidden(false).
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class OpenDrillFailClickListener implements View.OnClickListener {
    private PetDrillPanel owner;

    OpenDrillFailClickListener(PetDrillPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DrillFailPanel panel = DrillFailPanel.getInstance();
        panel.setTitleHidden(true);
        GameScreen.activity.showPage(panel);
    }
}
