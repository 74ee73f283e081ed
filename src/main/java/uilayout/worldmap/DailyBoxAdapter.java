/*
 * Adapter that draws a DailyBoxView's rows from its boxes list of EventInfo. It reuses recycled
 * row views through a DailyBoxItemHolder kept in each view's tag, and highlights the row at the
 * host's selectedIndex.
 */
package uilayout.worldmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.EventInfo;

final class DailyBoxAdapter extends BaseAdapter {
    private DailyBoxView host;

    DailyBoxAdapter(DailyBoxView host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        return host.boxes.size();
    }

    /**
     * Items are not exposed here, so code that needs a row's data reads host.boxes by position.
     */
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
        DailyBoxItemHolder holder;
        // A new row is inflated and its three text views are cached in the tag once; recycled rows
        // reuse that holder.
        if (convertView == null) {
            itemView = host.inflateLayout(R.layout.ui_daily_box_list_item);
            holder = new DailyBoxItemHolder(host);
            holder.titleText = (TextView) itemView.findViewById(R.id.daily_box_list_item_text_1);
            holder.levelText = (TextView) itemView.findViewById(R.id.daily_box_list_item_text_2);
            holder.countText = (TextView) itemView.findViewById(R.id.daily_box_list_item_text_complete);
            itemView.setTag(holder);
        } else {
            holder = (DailyBoxItemHolder) convertView.getTag();
            itemView = convertView;
        }

        EventInfo info = (EventInfo) host.boxes.get(position);
        // Type 1 gives the count text one fixed color, and every other type gets a second one.
        boolean locked = info.type == 1;
        holder.titleText.setText(info.name);
        // The cost is shown with a plus sign; for example, 30 becomes +30.
        holder.levelText.setText("+" + info.cost);
        holder.countText.setText(info.icon);
        if (locked) {
            holder.countText.setTextColor(-65536);
        } else {
            holder.countText.setTextColor(-16776961);
        }

        // Both branches set the colors and the background, so a recycled row never keeps an
        // earlier row's highlight.
        if (position == host.selectedIndex) {
            holder.titleText.setTextColor(-14640009);
            holder.levelText.setTextColor(-14640009);
            itemView.setBackgroundResource(R.drawable.bg12);
        } else {
            holder.titleText.setTextColor(-7317246);
            holder.levelText.setTextColor(-7317246);
            itemView.setBackgroundResource(R.drawable.bg11);
        }
        return itemView;
    }
}
