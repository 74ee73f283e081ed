/*
 * Selects the clicked row in the WorldMapView, reports the click to the tutorial, and then calls
 * hideIfAttached with null on the mission tips view.
 */
package uilayout.worldmap;

import android.view.View;
import android.widget.AdapterView;

import tutorial.TutorialManager;
import uilayout.task.MissionTipsView;

final class WorldMapItemClickListener implements AdapterView.OnItemClickListener {
    private WorldMapView owner;

    WorldMapItemClickListener(WorldMapView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.selectIndex(position);
        TutorialManager.getInstance().onFocusClicked(view);
        MissionTipsView.getInstance().hideIfAttached(null);
    }
}
