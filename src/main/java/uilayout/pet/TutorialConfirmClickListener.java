/*
 * Reports the clicked view to the tutorial manager and then shows the shared PetUpdateView page,
 * always in that order.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

final class TutorialConfirmClickListener implements View.OnClickListener {
    private PetConfigLayout owner;

    TutorialConfirmClickListener(PetConfigLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TutorialManager.getInstance().onFocusClicked(v);
        GameScreen.activity.showPage(PetUpdateView.getInstance());
    }
}
