/*
 * Asks the controller to enter the selected entry's from target, if there is one. It then
 * refreshes the view's enter state and reports the click to the tutorial in both cases.
 */
package uilayout.worldmap;

import android.view.View;

import app.protocol.ChatMessage;
import tutorial.TutorialManager;

final class WorldMapConfirmListener implements View.OnClickListener {
    private WorldMapView owner;

    WorldMapConfirmListener(WorldMapView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChatMessage selected = owner.getCurrentEntry();
        if (selected != null) {
            com.lanmera.GameScreen.controller.enterMapTarget(selected.from);
        }
        owner.refreshEnterState();
        TutorialManager.getInstance().onFocusClicked(view);
    }
}
