/*
 * Caches one world map row's six child views so that WorldMapAdapter can refill recycled rows
 * without looking them up again.
 */
package uilayout.worldmap;

import android.widget.ImageView;
import android.widget.TextView;

final class WorldMapItemHolder {
    private WorldMapView owner;
    TextView title;
    ImageView icon;
    ImageView taskSign;
    ImageView playerIcon;
    TextView intro;
    ImageView selectedIcon;

    WorldMapItemHolder(WorldMapView owner) {
        this.owner = owner;
    }
}
