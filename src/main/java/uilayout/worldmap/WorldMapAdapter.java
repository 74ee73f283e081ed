/*
 * Adapter that draws WorldMapView's mapEntries, each a ChatMessage, as map rows: the to field
 * becomes the title, text becomes the intro, and the host picks the icon. Rows are recycled
 * through a WorldMapItemHolder in the view tag. Every row it returns is passed back with its
 * position to WorldMapView.setCellView.
 */
package uilayout.worldmap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xgame91.R;

import app.battle.BattleScene;
import app.protocol.ChatMessage;

final class WorldMapAdapter extends BaseAdapter {
    private WorldMapView host;
    /**
     * Created on the first inflate and kept for later rows.
     */
    private LayoutInflater inflater = null;

    WorldMapAdapter(WorldMapView host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        return host.mapEntries.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        WorldMapItemHolder holder;
        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) com.lanmera.GameScreen.activity
                        .getSystemService("layout_inflater");
            }
            itemView = inflater.inflate(R.layout.ui_world_map_item, null);
            holder = new WorldMapItemHolder(host);
            holder.title = (TextView) itemView.findViewById(R.id.world_map_item_title);
            holder.icon = (ImageView) itemView.findViewById(R.id.world_map_item_icon);
            holder.taskSign = (ImageView) itemView.findViewById(R.id.world_map_item_task_sign);
            holder.playerIcon = (ImageView) itemView.findViewById(R.id.world_map_item_player_icon);
            holder.intro = (TextView) itemView.findViewById(R.id.world_map_item_intro);
            holder.selectedIcon = (ImageView) itemView.findViewById(R.id.world_map_item_icon_selected);
            itemView.setTag(holder);
        } else {
            holder = (WorldMapItemHolder) convertView.getTag();
            itemView = convertView;
        }

        ChatMessage entry = (ChatMessage) host.mapEntries.get(position);
        int showSign;
        // A positive channel both shows the task sign and picks its image further down.
        if (entry.channel > 0) {
            showSign = 1;
        } else {
            showSign = 0;
        }

        // The player marker appears only on the entry whose from field equals the current seed
        // name.
        boolean isSelf = BattleScene.currentSeedName().equals(entry.from);
        holder.title.setText(entry.to);
        holder.icon.setImageResource(host.getIconFor(entry));
        holder.taskSign.setVisibility(showSign != 0 ? View.VISIBLE : View.GONE);
        holder.playerIcon.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        holder.intro.setText(entry.text);
        // Channel 1 uses the first of these drawables and channel 3 the third, because the offset
        // is channel - 1.
        if (showSign != 0) {
            // Task sign drawables are consecutive resource ids starting at this raw id
            holder.taskSign.setImageResource(2130838731 + (entry.channel - 1));
        }

        // The avatar follows the player's sex: 0 chooses nv_000, and any other value chooses
        // nan_003.
        int avatar = BattleScene.playerData.sex == 0 ? R.drawable.nv_000 : R.drawable.nan_003;
        holder.playerIcon.setImageResource(avatar);
        // Only the row at the host's currentIndex shows the selected marker; visibility is set on
        // every call, which clears the marker on recycled rows.
        int selectedVisibility = host.currentIndex == position ? View.VISIBLE : View.GONE;
        holder.selectedIcon.setVisibility(selectedVisibility);
        WorldMapView.setCellView(host, position, itemView);

        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        return itemView;
    }
}
