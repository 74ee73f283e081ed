/*
 * Click handler that hides the WorldMapView it was built with, whichever view was clicked.
 */
package uilayout.worldmap;

import android.view.View;

final class WorldMapCloseListener implements View.OnClickListener {
    private WorldMapView owner;

    WorldMapCloseListener(WorldMapView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
    }
}
